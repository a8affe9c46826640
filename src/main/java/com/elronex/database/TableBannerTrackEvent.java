/*
 * One row of the tracked-events table: a banner's event, with its property, value range, count and
 * timestamps, all stored as plain strings except the count.
 */
package com.elronex.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One tracked banner event, a row of elronex_tracked_events.
 */
@Entity(tableName = "elronex_tracked_events")
public class TableBannerTrackEvent {
    /**
     * Room assigns the id on insert when it is left at zero.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String bannerId;
    public String eventId;
    public String relation;
    public String property;
    public String value;
    public String fromValue;
    public String toValue;
    public int count;
    public String createdDateTime;
    public String updatedDateTime;
    public String eventPropertyRelation;
    public String eventProperty;
    public String eventPropertyValue;
}
