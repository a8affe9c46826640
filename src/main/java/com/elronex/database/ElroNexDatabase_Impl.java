/*
 * Room database implementation that stores banner tracking events in a single table,
 * elronex_tracked_events. createOpenHelper gives the SQLite helper a RoomOpenHelper delegate. The
 * delegate creates the table and Room's master table on first open, drops the table on a
 * destructive migration, forwards lifecycle events to registered callbacks and checks the on-disk
 * schema against the expected columns. onOpen stores the connection and starts the tracker built
 * by createInvalidationTracker. trackEventDao creates one DAO lazily and reuses it for this
 * database instance.
 */
package com.elronex.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ElroNexDatabase_Impl extends ElroNexDatabase {
  /**
   * Volatile so that the unlocked null check in trackEventDao sees a fully built DAO written by
   * another thread.
   */
  private volatile TableBannerTrackEventDao _tableBannerTrackEventDao;

  @Override
  public void clearAllTables() {
    // Work on the writable connection would block the UI, so calls from the main thread are
    // rejected before anything is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs inside a Room transaction so it either commits fully or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `elronex_tracked_events`");
      super.setTransactionSuccessful();
    } finally {
      // Cleanup sits in finally so it runs even if the DELETE throws. The transaction is ended
      // first because VACUUM cannot run inside one.
      super.endTransaction();
      // A full WAL checkpoint copies the write-ahead log back into the main file, so the VACUUM
      // that follows can reclaim the freed pages. The returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped if the connection is still inside an outer transaction, where SQLite
      // would reject it.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only elronex_tracked_events is observed. There are no shadow tables or views, so both
    // maps are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "elronex_tracked_events");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 2 goes to the delegate. The two hash strings after the delegate let
    // RoomOpenHelper detect an on-disk schema that does not match this code.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The table has fourteen columns, and only id and count are NOT NULL. AUTOINCREMENT stops
        // ids from being reused after rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `elronex_tracked_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bannerId` TEXT, `eventId` TEXT, `relation` TEXT, `property` TEXT, `value` TEXT, `fromValue` TEXT, `toValue` TEXT, `count` INTEGER NOT NULL, `createdDateTime` TEXT, `updatedDateTime` TEXT, `eventPropertyRelation` TEXT, `eventProperty` TEXT, `eventPropertyValue` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. INSERT OR REPLACE keeps a single row, so later opens
        // compare against the current hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6accaf5cd010029970bce9d52bf05c3b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // A destructive migration drops only the data table, then notifies each registered
        // callback in list order.
        _db.execSQL("DROP TABLE IF EXISTS `elronex_tracked_events`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker starts and before the callbacks run, so
        // all of them see the open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // FTS sync triggers are dropped before migrations change tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes a name, a type, a NOT NULL flag, a primary-key position (1 for id, 0
        // for every other column), a default value and a final flag that is 1 here.
        final HashMap<String, TableInfo.Column> _columnsElronexTrackedEvents = new HashMap<String, TableInfo.Column>(14);
        _columnsElronexTrackedEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsElronexTrackedEvents.put("bannerId", new TableInfo.Column("bannerId", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("relation", new TableInfo.Column("relation", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("property", new TableInfo.Column("property", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("fromValue", new TableInfo.Column("fromValue", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("toValue", new TableInfo.Column("toValue", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        _columnsElronexTrackedEvents.put("createdDateTime", new TableInfo.Column("createdDateTime", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("updatedDateTime", new TableInfo.Column("updatedDateTime", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("eventPropertyRelation", new TableInfo.Column("eventPropertyRelation", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("eventProperty", new TableInfo.Column("eventProperty", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("eventPropertyValue", new TableInfo.Column("eventPropertyValue", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysElronexTrackedEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesElronexTrackedEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoElronexTrackedEvents = new TableInfo("elronex_tracked_events", _columnsElronexTrackedEvents, _foreignKeysElronexTrackedEvents, _indicesElronexTrackedEvents);
        // Reads the real table definition from the opened file. A missing table reads back without
        // the expected columns, so the comparison fails.
        final TableInfo _existingElronexTrackedEvents = TableInfo.read(_db, "elronex_tracked_events");
        if (!_infoElronexTrackedEvents.equals(_existingElronexTrackedEvents)) {
          // The message names the entity class and shows the expected and found schemas together,
          // so a mismatch can be diagnosed.
          return new RoomOpenHelper.ValidationResult(false, "elronex_tracked_events(com.elronex.database.TableBannerTrackEvent).\n"
                  + " Expected:\n" + _infoElronexTrackedEvents + "\n"
                  + " Found:\n" + _existingElronexTrackedEvents);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6accaf5cd010029970bce9d52bf05c3b", "2a5373ab4e813927ca432c9c277e7f80");
    // The configured factory builds the real SQLite helper from the database name and this
    // callback. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so an empty list is returned.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converter classes its implementation reports, so Room can check that
    // they were supplied.
    _typeConvertersMap.put(TableBannerTrackEventDao.class, TableBannerTrackEventDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TableBannerTrackEventDao trackEventDao() {
    // Double-checked locking: once the DAO exists, the fast path returns it without locking. The
    // second check inside the lock stops two threads from each creating an instance.
    if (_tableBannerTrackEventDao != null) {
      return _tableBannerTrackEventDao;
    } else {
      synchronized(this) {
        if(_tableBannerTrackEventDao == null) {
          _tableBannerTrackEventDao = new TableBannerTrackEventDao_Impl(this);
        }
        return _tableBannerTrackEventDao;
      }
    }
  }
}
