/*
 * Room database at schema version 2 whose one table holds the tracked banner events.
 */
package com.elronex.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {TableBannerTrackEvent.class}, version = 2, exportSchema = false)
public abstract class ElroNexDatabase extends RoomDatabase {
    public abstract TableBannerTrackEventDao trackEventDao();
}
