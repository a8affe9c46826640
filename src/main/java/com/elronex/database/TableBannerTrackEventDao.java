package com.elronex.database;

import androidx.room.Dao;

/**
 * Access to elronex_tracked_events.
 */
@Dao
public interface TableBannerTrackEventDao {
}
