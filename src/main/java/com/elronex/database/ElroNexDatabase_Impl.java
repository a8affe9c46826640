package com.elronex.database;

import K0.g_2;
import K0.h_2;

import androidx.room.d_2;
import androidx.room.l_2;
import androidx.room.r_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ElroNexDatabase_Impl extends ElroNexDatabase {
  private volatile TableBannerTrackEventDao _tableBannerTrackEventDao;

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final g_2 _db = super.getOpenHelper().X();
    try {
      // The DELETE is only marked successful when it completes without an exception.
      super.beginTransaction();
      _db.s("DELETE FROM `elronex_tracked_events`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in the finally block after endTransaction, because SQLite
      // refuses VACUUM inside an open transaction. They run even if the DELETE threw.
      _db.Y("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.r0()) {
        _db.s("VACUUM");
      }
    }
  }

  @Override
  public l_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only elronex_tracked_events is observed. There are no shadow tables or views, so both
    // maps are empty.
    return new l_2(this, _shadowTablesMap, _viewTables, "elronex_tracked_events");
  }

  @Override
  public h_2 createOpenHelper(d_2 config) {
    final r_2 _openCallback = new r_2(config, new r_2.b_2(2) {
      @Override
      public void createAllTables(g_2 _db) {
        _db.s("CREATE TABLE IF NOT EXISTS `elronex_tracked_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bannerId` TEXT, `eventId` TEXT, `relation` TEXT, `property` TEXT, `value` TEXT, `fromValue` TEXT, `toValue` TEXT, `count` INTEGER NOT NULL, `createdDateTime` TEXT, `updatedDateTime` TEXT, `eventPropertyRelation` TEXT, `eventProperty` TEXT, `eventPropertyValue` TEXT)");
        _db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must stay identical to the first hash string passed with the open
        // callback below. Any change to the table definition has to update both together.
        _db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6accaf5cd010029970bce9d52bf05c3b')");
      }

      @Override
      public void dropAllTables(g_2 _db) {
        _db.s("DROP TABLE IF EXISTS `elronex_tracked_events`");
        // The callback list may be null, in which case no callbacks run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      public void onCreate(g_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(g_2 _db) {
        // The field is set before the tracker is initialised and before callbacks run, so both see
        // the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(g_2 _db) {
        I0.b_2.a(_db);
      }

      @Override
      public void onPostMigrate(g_2 _db) {
      }

      @Override
      public r_2.c_2 onValidateSchema(g_2 _db) {
        // The initial capacity of 14 equals the column count of the CREATE TABLE above. This map
        // must mirror that statement column by column, including names, types, NOT NULL and the
        // primary key on id. Otherwise the equality check below fails and validation reports the
        // expected and found schemas.
        final HashMap<String, I0.e_2.a_2> _columnsElronexTrackedEvents = new HashMap<String, I0.e_2.a_2>(14);
        _columnsElronexTrackedEvents.put("id", new I0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsElronexTrackedEvents.put("bannerId", new I0.e_2.a_2("bannerId", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("eventId", new I0.e_2.a_2("eventId", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("relation", new I0.e_2.a_2("relation", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("property", new I0.e_2.a_2("property", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("value", new I0.e_2.a_2("value", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("fromValue", new I0.e_2.a_2("fromValue", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("toValue", new I0.e_2.a_2("toValue", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("count", new I0.e_2.a_2("count", "INTEGER", true, 0, null, 1));
        _columnsElronexTrackedEvents.put("createdDateTime", new I0.e_2.a_2("createdDateTime", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("updatedDateTime", new I0.e_2.a_2("updatedDateTime", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("eventPropertyRelation", new I0.e_2.a_2("eventPropertyRelation", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("eventProperty", new I0.e_2.a_2("eventProperty", "TEXT", false, 0, null, 1));
        _columnsElronexTrackedEvents.put("eventPropertyValue", new I0.e_2.a_2("eventPropertyValue", "TEXT", false, 0, null, 1));
        // The table declares no foreign keys or indices, so both sets stay empty.
        final HashSet<I0.e_2.c_2> _foreignKeysElronexTrackedEvents = new HashSet<I0.e_2.c_2>(0);
        final HashSet<I0.e_2.e_3> _indicesElronexTrackedEvents = new HashSet<I0.e_2.e_3>(0);
        final I0.e_2 _infoElronexTrackedEvents = new I0.e_2("elronex_tracked_events", _columnsElronexTrackedEvents, _foreignKeysElronexTrackedEvents, _indicesElronexTrackedEvents);
        final I0.e_2 _existingElronexTrackedEvents = I0.e_2.a(_db, "elronex_tracked_events");
        if (!_infoElronexTrackedEvents.equals(_existingElronexTrackedEvents)) {
          return new r_2.c_2(false, "elronex_tracked_events(com.elronex.database.TableBannerTrackEvent).\n"
                  + " Expected:\n" + _infoElronexTrackedEvents + "\n"
                  + " Found:\n" + _existingElronexTrackedEvents);
        }
        return new r_2.c_2(true, null);
      }
    }, "6accaf5cd010029970bce9d52bf05c3b", "2a5373ab4e813927ca432c9c277e7f80");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<H0.a_2> getAutoMigrations(Map<Class<Object>, Object> autoMigrationSpecs) {
    // No automatic migrations are declared, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TableBannerTrackEventDao.class, TableBannerTrackEventDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TableBannerTrackEventDao trackEventDao() {
    // This is double-checked locking. The volatile field allows a lock-free fast path, and the
    // second null check under the lock ensures only one DAO instance is ever created.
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
