package com.teltaria.framework.common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;

/**
 * Hands out the application context anywhere, static initialisers included.
 * <p>
 * Declared in the manifest as a provider, its onCreate runs before Application.onCreate and keeps
 * the context. The running application from ActivityThread is asked first: it is set before any
 * provider or Application.onCreate runs, and it is always the current one (a test host creates a
 * new application per test, so a kept context could be a stale one).
 */
public class ContextProvider extends ContentProvider {

    private static volatile Context appContext;
    private static Method currentApplication;

    public static Context get() {
        Context context = currentApplication();
        if (context != null) {
            return context;
        }
        if (appContext != null) {
            return appContext;
        }
        throw new IllegalStateException("application context is not available yet");
    }

    /**
     * ActivityThread.currentApplication() through reflection; null when it cannot answer.
     */
    private static Context currentApplication() {
        try {
            if (currentApplication == null) {
                currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            return (Context) currentApplication.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            Context application = context.getApplicationContext();
            appContext = application != null ? application : context;
        }
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
