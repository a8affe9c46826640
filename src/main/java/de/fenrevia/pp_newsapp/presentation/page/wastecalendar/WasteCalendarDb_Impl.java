/*
 * Room database implementation for three tables, WasteTour, WasteDate and WasteAddress, at schema
 * version 15. createOpenHelper builds a RoomOpenHelper delegate that creates, drops, opens and
 * validates those tables, and passes it to the configured SQLite open helper factory.
 * createInvalidationTracker watches the same three tables so observers learn of changes.
 * clearAllTables empties them in one transaction, and wasteCalendarDao lazily builds one
 * WasteCalendarDao_Impl bound to this database. Table names and columns must stay in step across
 * createAllTables, dropAllTables, onValidateSchema, clearAllTables and the tracker.
 */
package de.fenrevia.pp_newsapp.presentation.page.wastecalendar;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import wastedata.WasteCalendarDao;
import wastedata.WasteCalendarDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WasteCalendarDb_Impl extends WasteCalendarDb {
  /**
   * Volatile so that the unlocked read in wasteCalendarDao sees a fully built DAO published by
   * another thread.
   */
  public volatile WasteCalendarDao_Impl _wasteCalendarDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 15 is the schema version given to Room, which compares it with the version stored in the
    // file to choose between create, migrate or plain open. The first hash passed after the
    // delegate equals the identity hash written into room_master_table by createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(15) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Each table has nullable columns plus an auto-incrementing, non-null integer id as its
        // primary key; these definitions must match the TableInfo built in onValidateSchema, or
        // validation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WasteTour` (`tour_id` TEXT, `waste_type` TEXT, `waste_period` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WasteDate` (`tour_id` TEXT, `pickup_date` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WasteAddress` (`street_name` TEXT, `street_type` TEXT, `tour_id` TEXT, `order_in_tour` INTEGER, `odd_or_even` TEXT, `is_weekly_pickup` INTEGER, `weekly_pickup_week0` INTEGER, `weekly_pickup_week1` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Room's bookkeeping table: row 42 holds the identity hash, which must equal the hash
        // passed to RoomOpenHelper, or Room treats the stored schema as different.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f31a6ca5770ee1121e95fbe2efa2a8f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the three data tables are dropped, and room_master_table is kept; registered
        // callbacks are then told that a destructive migration happened.
        db.execSQL("DROP TABLE IF EXISTS `WasteTour`");
        db.execSQL("DROP TABLE IF EXISTS `WasteDate`");
        db.execSQL("DROP TABLE IF EXISTS `WasteAddress`");
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Runs after createAllTables on a fresh database; mCallbacks may be null when no callbacks
        // are registered.
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database reference and invalidation tracker are set before user callbacks run, so a
        // callback can already query through this database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Full-text-search sync triggers are removed before a migration runs; onPostMigrate adds
        // nothing back, since none of these tables use FTS.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. The first mismatch returns a failed result that names the table and shows
        // both shapes, and later tables are not checked.
        final HashMap<String, TableInfo.Column> _columnsWasteTour = new HashMap<String, TableInfo.Column>(4);
        _columnsWasteTour.put("tour_id", new TableInfo.Column("tour_id", "TEXT", false, 0, null, 1));
        _columnsWasteTour.put("waste_type", new TableInfo.Column("waste_type", "TEXT", false, 0, null, 1));
        _columnsWasteTour.put("waste_period", new TableInfo.Column("waste_period", "TEXT", false, 0, null, 1));
        // For id, true and 1 mark it as not-null and first in the primary key; every other column
        // is nullable, has position 0 and has no default.
        _columnsWasteTour.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWasteTour = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWasteTour = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWasteTour = new TableInfo("WasteTour", _columnsWasteTour, _foreignKeysWasteTour, _indicesWasteTour);
        final TableInfo _existingWasteTour = TableInfo.read(db, "WasteTour");
        if (!_infoWasteTour.equals(_existingWasteTour)) {
          return new RoomOpenHelper.ValidationResult(false, "WasteTour(de.fenrevia.pp_newsapp.presentation.page.wastecalendar.WasteTour).\n"
                  + " Expected:\n" + _infoWasteTour + "\n"
                  + " Found:\n" + _existingWasteTour);
        }
        final HashMap<String, TableInfo.Column> _columnsWasteDate = new HashMap<String, TableInfo.Column>(3);
        _columnsWasteDate.put("tour_id", new TableInfo.Column("tour_id", "TEXT", false, 0, null, 1));
        _columnsWasteDate.put("pickup_date", new TableInfo.Column("pickup_date", "TEXT", false, 0, null, 1));
        _columnsWasteDate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWasteDate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWasteDate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWasteDate = new TableInfo("WasteDate", _columnsWasteDate, _foreignKeysWasteDate, _indicesWasteDate);
        final TableInfo _existingWasteDate = TableInfo.read(db, "WasteDate");
        if (!_infoWasteDate.equals(_existingWasteDate)) {
          return new RoomOpenHelper.ValidationResult(false, "WasteDate(de.fenrevia.pp_newsapp.presentation.page.wastecalendar.WasteDate).\n"
                  + " Expected:\n" + _infoWasteDate + "\n"
                  + " Found:\n" + _existingWasteDate);
        }
        final HashMap<String, TableInfo.Column> _columnsWasteAddress = new HashMap<String, TableInfo.Column>(9);
        _columnsWasteAddress.put("street_name", new TableInfo.Column("street_name", "TEXT", false, 0, null, 1));
        _columnsWasteAddress.put("street_type", new TableInfo.Column("street_type", "TEXT", false, 0, null, 1));
        _columnsWasteAddress.put("tour_id", new TableInfo.Column("tour_id", "TEXT", false, 0, null, 1));
        _columnsWasteAddress.put("order_in_tour", new TableInfo.Column("order_in_tour", "INTEGER", false, 0, null, 1));
        _columnsWasteAddress.put("odd_or_even", new TableInfo.Column("odd_or_even", "TEXT", false, 0, null, 1));
        _columnsWasteAddress.put("is_weekly_pickup", new TableInfo.Column("is_weekly_pickup", "INTEGER", false, 0, null, 1));
        _columnsWasteAddress.put("weekly_pickup_week0", new TableInfo.Column("weekly_pickup_week0", "INTEGER", false, 0, null, 1));
        _columnsWasteAddress.put("weekly_pickup_week1", new TableInfo.Column("weekly_pickup_week1", "INTEGER", false, 0, null, 1));
        _columnsWasteAddress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWasteAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWasteAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWasteAddress = new TableInfo("WasteAddress", _columnsWasteAddress, _foreignKeysWasteAddress, _indicesWasteAddress);
        final TableInfo _existingWasteAddress = TableInfo.read(db, "WasteAddress");
        if (!_infoWasteAddress.equals(_existingWasteAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "WasteAddress(de.fenrevia.pp_newsapp.presentation.page.wastecalendar.WasteAddress).\n"
                  + " Expected:\n" + _infoWasteAddress + "\n"
                  + " Found:\n" + _existingWasteAddress);
        }
        // All three tables matched, so Room can open the database without changing it.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2f31a6ca5770ee1121e95fbe2efa2a8f", "e30410e1a9b595b7fde64090ffd51c0b");
    // The open helper is created under config.name with the RoomOpenHelper as its callback, so
    // every create, upgrade and open of the file goes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table has a shadow table and no database view depends on
    // these tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "WasteTour","WasteDate","WasteAddress");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread, since the deletes, the checkpoint and VACUUM all block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three DELETEs commit together or not at all, and the transaction is ended in finally
      // even when a DELETE throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `WasteTour`");
      _db.execSQL("DELETE FROM `WasteDate`");
      _db.execSQL("DELETE FROM `WasteAddress`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full write-ahead-log checkpoint moves the deletions into the main file; the cursor is
      // closed at once because its result is not read.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when one is still open, for
      // example when clearAllTables was called inside an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO class to the type converter classes it needs, as reported by
    // WasteCalendarDao_Impl.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(WasteCalendarDao.class, WasteCalendarDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required by this database.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are supplied, so Room has no automatic steps between schema versions
    // here.
    return new ArrayList<>();
  }

  @Override
  public WasteCalendarDao wasteCalendarDao() {
    // Double-checked lazy creation: the fast path returns the cached DAO without locking, and the
    // null check is repeated inside the lock so that two racing threads still create only one
    // instance.
    if (_wasteCalendarDao != null) {
      return _wasteCalendarDao;
    } else {
      synchronized(this) {
        if(_wasteCalendarDao == null) {
          _wasteCalendarDao = new WasteCalendarDao_Impl(this);
        }
        return _wasteCalendarDao;
      }
    }
  }
}
