/*
 * Implements the DAO interface over the given Room database; with no queries declared, it only
 * keeps that database.
 */
package com.elronex.database;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class TableBannerTrackEventDao_Impl implements TableBannerTrackEventDao {
  private final RoomDatabase __db;

  public TableBannerTrackEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
