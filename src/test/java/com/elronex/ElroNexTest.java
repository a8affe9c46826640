/*
 * Robolectric tests of two parts: the Room database ElroNexDatabase and the Logger. The database
 * test inserts a row with raw SQL, drops room_master_table, reopens the same file and checks that
 * the row is still there. It then clears every table from a worker thread. The logger test checks
 * that each call reaches logcat, and that while a listener is set the listener gets "header:
 * message".
 */
package com.elronex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.elronex.database.ElroNexDatabase;
import com.elronex.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ElroNexTest {

    @Test
    public void databaseOpensValidatesAndClearsTrackedEvents() {
        Context context = RuntimeEnvironment.getApplication();
        // The test body runs on the main thread, so this first instance allows main-thread
        // queries. The reopened instance is built without that flag, which is why its
        // clearAllTables runs on a thread of its own.
        ElroNexDatabase db = Room.databaseBuilder(context, ElroNexDatabase.class, "elronex.db")
                .allowMainThreadQueries().build();
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        sql.execSQL("INSERT INTO elronex_tracked_events (bannerId, count) VALUES ('b1', 3)");
        // The DAO getter hands back the same object on repeated calls.
        assertSame(db.trackEventDao(), db.trackEventDao());
        // without room_master_table Room checks the table against the expected layout on opening
        sql.execSQL("DROP TABLE room_master_table");
        // The first instance is closed before the second builder opens the same file.
        db.close();
        ElroNexDatabase reopened = Room.databaseBuilder(context, ElroNexDatabase.class, "elronex.db").build();
        sql = reopened.getOpenHelper().getWritableDatabase();
        // A count of 1 means the 'b1' row outlived the drop of the master table and the reopen.
        assertEquals(1, count(sql));

        // join waits for the clear to end, so the count after it sees the emptied table.
        Thread clearer = new Thread(reopened::clearAllTables);
        clearer.start();
        join(clearer);
        assertEquals(0, count(sql));
        reopened.close();
    }

    @Test
    public void loggerWritesToLogcatAndHandsHeaderAndMessageToTheListener() {
        // The listener gets "header: message". With a throwable, ": " and the throwable's message
        // follow, as in "H: failed: boom".
        List<String> received = new ArrayList<>();
        Logger.setLogListener(received::add);
        Logger.d("H", "debug");
        Logger.e("H", "failed", new IllegalStateException("boom"));
        Logger.i("H", "info");
        Logger.w("H", "warn");
        // A null listener stops the forwarding, but "unheard" still reaches logcat. That gives 5
        // logcat entries against 4 received strings.
        Logger.setLogListener(null);
        Logger.e("H", "unheard");

        assertEquals(List.of("H: debug", "H: failed: boom", "H: info", "H: warn"), received);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("H");
        assertEquals(5, logs.size());
        // Entry 1 is the e() call, logged at ERROR level with its throwable attached.
        assertEquals(Log.ERROR, logs.get(1).type);
        assertTrue(logs.get(1).throwable instanceof IllegalStateException);
    }

    private static int count(SupportSQLiteDatabase sql) {
        // COUNT(*) yields one row with one column, read after moveToFirst.
        try (Cursor c = sql.query("SELECT COUNT(*) FROM elronex_tracked_events")) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static void join(Thread thread) {
        try {
            thread.join();
        } catch (InterruptedException e) {
            // An interrupt becomes an AssertionError, so the test fails instead of reading the
            // count too early.
            throw new AssertionError(e);
        }
    }
}
