/*
 * Implements WasteCalendarDao on Room. The constructor builds one insertion adapter for each
 * entity, and each adapter binds that entity's getters to its statement's placeholders. The insert
 * methods pass their entity to the shared insert helper, which gives each one its own transaction.
 * The two queries bind their arguments to a pooled statement and read columns by name into new
 * entities. They always close the cursor and release the statement.
 */
package wastedata;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WasteCalendarDao_Impl implements WasteCalendarDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WasteTour> __insertionAdapterOfWasteTour;

  private final EntityInsertionAdapter<WasteDate> __insertionAdapterOfWasteDate;

  private final EntityInsertionAdapter<WasteStreet> __insertionAdapterOfWasteStreet;

  public WasteCalendarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWasteTour = new EntityInsertionAdapter<WasteTour>(__db) {
      @Override
      public String createQuery() {
        // A constraint conflict makes the insert throw. nullif turns a row id that is still 0 into
        // NULL, which leaves the id to the database.
        return "INSERT OR ABORT INTO `WasteTour` (`tour_id`,`waste_period`,`waste_type`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WasteTour value) {
        // getId fills tour_id and getDay fills waste_period, the columns that getToursForStreet
        // reads back into the constructor.
        bindString(stmt, 1, value.getId());
        bindString(stmt, 2, value.getDay());
        bindString(stmt, 3, value.getWasteType());
        stmt.bindLong(4, value.getRowId());
      }
    };
    this.__insertionAdapterOfWasteDate = new EntityInsertionAdapter<WasteDate>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `WasteDate` (`tour_id`,`pickup_date`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WasteDate value) {
        // getDescription fills tour_id, which getDatesFrom reads back as the first constructor
        // argument.
        bindString(stmt, 1, value.getDescription());
        bindString(stmt, 2, value.getDate());
        stmt.bindLong(3, value.getId());
      }
    };
    this.__insertionAdapterOfWasteStreet = new EntityInsertionAdapter<WasteStreet>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `WasteAddress` (`street_name`,`street_type`,`tour_id`,`order_in_tour`,`odd_or_even`,`is_weekly_pickup`,`weekly_pickup_week0`,`weekly_pickup_week1`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WasteStreet value) {
        bindString(stmt, 1, value.getStreetName());
        bindString(stmt, 2, value.getStreetType());
        bindString(stmt, 3, value.getTourId());
        bindLong(stmt, 4, value.getOrderInTour());
        bindString(stmt, 5, value.getOddOrEven());
        final Boolean _weekly = value.isWeeklyPickup();
        // true is stored as 1, false as 0 and null as NULL.
        bindLong(stmt, 6, _weekly == null ? null : (_weekly ? 1 : 0));
        bindLong(stmt, 7, value.getWeeklyPickupWeek0());
        bindLong(stmt, 8, value.getWeeklyPickupWeek1());
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public void insertTour(final WasteTour tour) {
    insert(__insertionAdapterOfWasteTour, tour);
  }

  @Override
  public void insertDate(final WasteDate date) {
    insert(__insertionAdapterOfWasteDate, date);
  }

  @Override
  public void insertAddress(final WasteStreet address) {
    insert(__insertionAdapterOfWasteStreet, address);
  }

  @Override
  public List<WasteTour> getToursForStreet(final String streetName) {
    final String _sql = "SELECT * FROM WasteTour WHERE tour_id IN (SELECT tour_id FROM WasteAddress WHERE street_name = ?)";
    // A pooled statement for one argument; it must be released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, streetName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so a schema that lacks one of them throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "waste_period");
      final int _cursorIndexOfWasteType = CursorUtil.getColumnIndexOrThrow(_cursor, "waste_type");
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized to the row count; no rows give an empty list, never null.
      final List<WasteTour> _result = new ArrayList<WasteTour>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WasteTour _item = new WasteTour(_cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfDay), _cursor.getString(_cursorIndexOfWasteType));
        // The constructor takes only the strings, so the row id is set afterwards.
        _item.setRowId(_cursor.getLong(_cursorIndexOfRowId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WasteDate> getDatesFrom(final String tourId, final String fromDate) {
    // pickup_date is compared and sorted as text, which follows date order for zero-padded
    // year-first strings.
    final String _sql = "SELECT * FROM WasteDate WHERE tour_id = ? AND pickup_date >= ? ORDER BY pickup_date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, tourId);
    _statement.bindString(2, fromDate);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_date");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<WasteDate> _result = new ArrayList<WasteDate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WasteDate _item = new WasteDate(_cursor.getString(_cursorIndexOfDescription),
            _cursor.getString(_cursorIndexOfDate));
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: every column is a string, a whole number or a Boolean stored
    // as a number.
    return Collections.emptyList();
  }

  private <T> void insert(EntityInsertionAdapter<T> adapter, T entity) {
    __db.assertNotSuspendingTransaction();
    // One transaction for each entity, so many inserts mean many commits.
    __db.beginTransaction();
    try {
      adapter.insert(entity);
      // Reached only when the insert did not throw; otherwise endTransaction rolls back and the
      // exception reaches the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    // Null values go through bindNull; any other string is bound as text.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindLong(SupportSQLiteStatement stmt, int index, Integer value) {
    // A null Integer becomes NULL instead of being unboxed.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }
}
