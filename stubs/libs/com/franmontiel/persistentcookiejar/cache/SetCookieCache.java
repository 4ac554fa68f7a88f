/*
 * Stand-in for PersistentCookieJar's com.franmontiel.persistentcookiejar.cache.SetCookieCache (no
 * registry serves the library): the in-memory cookies, one per name, domain, path, secure and
 * host-only flags; a newer cookie with the same identity replaces the older one.
 */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements Iterable<Cookie> {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            String key = identity(cookie);
            // Re-inserting moves a replaced cookie to the end, after the older ones.
            cookies.remove(key);
            cookies.put(key, cookie);
        }
    }

    public void clear() {
        cookies.clear();
    }

    /**
     * Iterates the cookies in insertion order; the iterator's remove drops a cookie.
     */
    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }

    /**
     * The same identity SharedPrefsCookiePersistor keys its entries with.
     */
    public static String identity(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name()
                + (cookie.hostOnly() ? "|hostOnly" : "");
    }
}
