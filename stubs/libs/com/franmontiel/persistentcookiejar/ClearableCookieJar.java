/*
 * Stand-in for PersistentCookieJar's com.franmontiel.persistentcookiejar.ClearableCookieJar (no
 * registry serves the library): an OkHttp CookieJar that can be emptied.
 */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    /**
     * Drops every cookie, kept and persisted.
     */
    void clear();
}
