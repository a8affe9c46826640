/*
 * Tests the waste calendar end to end: records loaded into Room when the app starts, Room's table
 * check when the database is reopened, and reminder alarms set on boot and shown as notifications
 * when they fire. givenCalendar seeds tours, dates and streets and sets the preferences for the
 * calendar and the chosen street. rows turns query results into strings joined with |, and offMain
 * runs Room writes on a separate thread and waits for it. Background work is awaited by polling
 * with short sleeps while idling the main looper.
 */
package de.fenrevia.pp_newsapp.presentation.page.wastecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import de.fenrevia.pp_newsapp.App;
import de.fenrevia.pp_newsapp.DataModule;
import de.fenrevia.pp_newsapp.alarm.BootReceiver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import preferences.PreferenceStore;
import scheduler.AlarmScheduler;
import wastecalendar.WasteCalendarManager;
import wastedata.WasteCalendarDao;
import wastedata.WasteDate;
import wastedata.WasteStreet;
import wastedata.WasteTour;

@RunWith(RobolectricTestRunner.class)
public class WasteCalendarTest {

    /**
     * Preference key for allowing reminders.
     */
    private static final String NOTIFICATIONS = "key_waste_calendar_notifications_allowed";

    private final Context context = RuntimeEnvironment.getApplication();
    private final DataModule data = App.getComponent().getDataModule();
    private final PreferenceStore prefs = data.getSharedPreferencesModule();
    /**
     * Shadow of the alarm manager, used to list and fire the scheduled alarms.
     */
    private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));

    @Test
    public void enabledCalendarIsLoadedFromTheShippedRecordsAtTheAppsStart() throws Exception {
        prefs.putBooleanSynchronously(WasteCalendarManager.KEY_ENABLED, true);
        // Calling onCreate again runs the app's start logic now that the calendar is enabled.
        App.getApplication().onCreate();
        // Polls up to 400 times at 50 ms, idling the main looper, until the loaded flag is set.
        for (int i = 0; i < 400 && !prefs.getBooleanSynchronously(WasteCalendarManager.KEY_LOADED); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(prefs.getBooleanSynchronously(WasteCalendarManager.KEY_LOADED));
        // Rows are compared in the order the query returns them.
        SupportSQLiteDatabase sql = data.getWasteCalendarDb().getOpenHelper().getWritableDatabase();
        // the header line (an unknown record type) and the date record without a date are skipped
        assertEquals(List.of("R1|Woechentlich|Restabfall", "B1|Woechentlich|Bioabfall",
                "P1|Vierwoechentlich|Papierabfall", "G1|Vierwoechentlich|Gelber Sack"),
                rows(sql, "SELECT tour_id, waste_period, waste_type FROM WasteTour"));
        assertEquals(List.of("R1|2027-01-04", "R1|2027-01-11", "B1|2027-01-05", "B1|2027-01-12",
                "P1|2027-01-27", "G1|2027-01-29"), rows(sql, "SELECT tour_id, pickup_date FROM WasteDate"));
        // For weekly pickups both week columns are NULL, shown as "null"; is_weekly_pickup is
        // stored as 1 or 0.
        assertEquals(List.of("Hauptstrasse|Strasse|R1|3|Beide|1|null|null",
                "Hauptstrasse|Strasse|B1|4|Beide|1|null|null", "Hauptstrasse|Strasse|P1|2|Beide|0|1|3",
                "Lindenweg|Weg|R1|5|Gerade|1|null|null", "Lindenweg|Weg|G1|6|Ungerade|0|2|4"),
                rows(sql, "SELECT street_name, street_type, tour_id, order_in_tour, odd_or_even, is_weekly_pickup,"
                        + " weekly_pickup_week0, weekly_pickup_week1 FROM WasteAddress"));
    }

    @Test
    public void databaseValidatesItsTablesWhenReopenedAndClearsThem() {
        WasteCalendarDb db = data.getWasteCalendarDb();
        WasteCalendarDao dao = db.wasteCalendarDao();
        // One tour, one date and one address, written off the main thread.
        offMain(() -> {
            dao.insertTour(new WasteTour("R1", "Woechentlich", "Restabfall"));
            dao.insertDate(new WasteDate("R1", "2027-01-04"));
            dao.insertAddress(new WasteStreet("Hauptstrasse", "Strasse", "R1", 3, "Beide", false, 1, 3));
        });
        // without room_master_table Room checks every table against the expected layout on opening
        db.getOpenHelper().getWritableDatabase().execSQL("DROP TABLE room_master_table");
        db.close();
        // A new instance over the same file; opening it must pass the table check, and the counts
        // 1|1|1 show that the rows survived.
        WasteCalendarDb reopened = Room.databaseBuilder(context, WasteCalendarDb.class, WasteCalendarDb.DB_NAME).build();
        SupportSQLiteDatabase sql = reopened.getOpenHelper().getWritableDatabase();
        String counts = "SELECT (SELECT COUNT(*) FROM WasteTour), (SELECT COUNT(*) FROM WasteDate),"
                + " (SELECT COUNT(*) FROM WasteAddress)";
        assertEquals(List.of("1|1|1"), rows(sql, counts));
        // clearAllTables empties all three tables.
        offMain(reopened::clearAllTables);
        assertEquals(List.of("0|0|0"), rows(sql, counts));
        reopened.close();
    }

    @Test
    public void bootReschedulesTheChosenStreetsRemindersAndAFiredReminderIsShown() throws Exception {
        LocalDate today = givenCalendar();
        prefs.putBooleanSynchronously(NOTIFICATIONS, true);
        // The receiver gets a boot intent such as the system would send.
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Waits up to 200 times 50 ms for two alarms, then 200 ms more, so that a third alarm
        // would show up before the exact check.
        for (int i = 0; i < 200 && alarms.getScheduledAlarms().size() < 2; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        // today's pickup (reminder already past) and the other street's tour are left out
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            times.add(alarm.triggerAtTime);
        }
        // Reminders fall at 18:00 local time on the evening before the pickups in 2 and in 9 days,
        // in that order.
        assertEquals(List.of(eveningBefore(today.plusDays(2)), eveningBefore(today.plusDays(9))), times);

        // Firing the first alarm and idling the main looper is expected to post one notification
        // naming the tour's waste type.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Morgen wird abgeholt: Restabfall",
                shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void bootSchedulesNothingWithoutNotificationsForAnotherActionOrWithTheCalendarOff() throws Exception {
        givenCalendar();
        // Three receives: boot without reminders allowed, then a locked-boot action with reminders
        // allowed, then boot with the calendar off; after a 1 s wait none of them is expected to
        // have scheduled anything.
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        prefs.putBooleanSynchronously(NOTIFICATIONS, true);
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED));
        prefs.putBooleanSynchronously(WasteCalendarManager.KEY_ENABLED, false);
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Thread.sleep(1000);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** Tour R1 serves Hauptstrasse (the chosen street) today, in 2 and in 9 days; B2 serves Lindenweg. */
    private LocalDate givenCalendar() {
        WasteCalendarDao dao = data.getWasteCalendarDb().wasteCalendarDao();
        // Today's date anchors the pickups, so the expected alarm times are computed from it.
        LocalDate today = LocalDate.now();
        offMain(() -> {
            dao.insertTour(new WasteTour("R1", "Woechentlich", "Restabfall"));
            dao.insertTour(new WasteTour("B2", "Woechentlich", "Bioabfall"));
            for (int days : new int[] {0, 2, 9}) {
                dao.insertDate(new WasteDate("R1", today.plusDays(days).toString()));
            }
            dao.insertDate(new WasteDate("B2", today.plusDays(3).toString()));
            // Both streets are weekly pickups with no week numbers.
            dao.insertAddress(new WasteStreet("Hauptstrasse", "Strasse", "R1", 3, "Beide", true, null, null));
            dao.insertAddress(new WasteStreet("Lindenweg", "Weg", "B2", 1, "Beide", true, null, null));
        });
        // The calendar is marked as enabled and already loaded, and Hauptstrasse is set as the
        // chosen street.
        prefs.putBooleanSynchronously(WasteCalendarManager.KEY_ENABLED, true);
        prefs.putBooleanSynchronously(WasteCalendarManager.KEY_LOADED, true);
        prefs.putStringSynchronously(AlarmScheduler.KEY_STREET, "Hauptstrasse");
        return today;
    }

    private static long eveningBefore(LocalDate day) {
        // Example: for a pickup on 2027-01-06 this gives 2027-01-05 at 18:00 in the system zone,
        // as epoch milliseconds.
        return day.minusDays(1).atTime(18, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static List<String> rows(SupportSQLiteDatabase sql, String query) {
        // Example: a row with R1 and 2027-01-04 becomes "R1|2027-01-04"; a NULL column becomes
        // "null" through String.join.
        List<String> rows = new ArrayList<>();
        try (Cursor c = sql.query(query)) {
            while (c.moveToNext()) {
                List<String> row = new ArrayList<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.add(c.getString(i));
                }
                rows.add(String.join("|", row));
            }
        }
        return rows;
    }

    /** Room refuses writes and clearAllTables on the main thread. */
    private static void offMain(Runnable work) {
        // join makes the writes finish before the caller goes on; an interrupt becomes an
        // AssertionError, so the test fails.
        Thread thread = new Thread(work);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
