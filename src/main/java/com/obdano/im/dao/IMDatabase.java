/*
 * Provides one lazily built Room database, "im.db", for the whole app, opened with
 * ContextProvider's context.
 */
package com.obdano.im.dao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.teltaria.framework.common.ContextProvider;

public abstract class IMDatabase extends RoomDatabase {
    private static IMDatabase instance;
    private static final String DATABASE_NAME = "im.db";

    public static IMDatabase getInstance() {
        synchronized (IMDatabase.class) {
            if (instance == null) {
                // Main-thread queries are allowed, and a schema version with no migration drops
                // and recreates all tables.
                instance = Room.databaseBuilder(ContextProvider.get(), IMDatabase.class, DATABASE_NAME)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return instance;
        }
    }

    public void clear() {
        clearAllTables();
        // clearAllTables runs first, then the cached instance is dropped so the next getInstance
        // call builds a new one.
        instance = null;
    }

    public abstract IMDao imDao();
}
