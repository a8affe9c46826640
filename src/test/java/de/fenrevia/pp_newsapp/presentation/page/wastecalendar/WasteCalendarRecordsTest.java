/*
 * Checks how the waste calendar load treats bad and blank record lines. The records are fed
 * through a test App whose Resources return the test's text from openRawResource. The load helper
 * enables the calendar, starts the load and polls the unique WorkManager work until it finishes.
 * Each test then checks the loaded flag and the number of tour and date rows.
 */
package de.fenrevia.pp_newsapp.presentation.page.wastecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import de.fenrevia.pp_newsapp.App;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import preferences.PreferenceStore;
import wastecalendar.WasteCalendarManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = WasteCalendarRecordsTest.RecordsApp.class)
public class WasteCalendarRecordsTest {

    /** The app, reading the calendar records that a test gives in place of the shipped file. */
    public static class RecordsApp extends App {
        /**
         * Static, so the Resources built later see the text; null means the shipped records are
         * used.
         */
        static String records;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            // A new Resources over the same assets, metrics and configuration, built on each call
            // while records are set.
            return records == null ? base : new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public InputStream openRawResource(int id) {
                    // A fresh stream on each call, whatever raw id is asked for.
                    return new ByteArrayInputStream(records.getBytes(StandardCharsets.UTF_8));
                }
            };
        }
    }

    @After
    public void shippedRecordsAgain() {
        // Reset so that later tests read the shipped records.
        RecordsApp.records = null;
    }

    private final PreferenceStore prefs = App.getComponent().getDataModule().getSharedPreferencesModule();

    @Test
    public void aMalformedDateFailsTheWholeLoadAndWritesNothing() throws Exception {
        // The second date record, 32012027, cannot be read as a date; the whole work is expected
        // to fail, leaving the flag unset and no rows at all, not even from the valid lines before
        // it.
        assertEquals(WorkInfo.State.FAILED, load("Abfuhrplan;R1;Restabfall Nord;Nord;1;Montag;Woechentlich;1;Restabfall\n"
                + "Termin;R1;Mo;4012027\nTermin;R1;Mo;32012027\n"));
        assertFalse(prefs.getBooleanSynchronously(WasteCalendarManager.KEY_LOADED));
        assertEquals(0, storedToursAndDates());
    }

    @Test
    public void emptyLinesAreSkipped() throws Exception {
        // A blank line and a line of empty fields are skipped, so one tour and one date give 2
        // rows.
        assertEquals(WorkInfo.State.SUCCEEDED, load("Abfuhrplan;R1;Restabfall Nord;Nord;1;Montag;Woechentlich;1;Restabfall\n"
                + "\n;;\nTermin;R1;Mo;4012027\n"));
        assertTrue(prefs.getBooleanSynchronously(WasteCalendarManager.KEY_LOADED));
        assertEquals(2, storedToursAndDates());
    }

    /** Runs the calendar load, as the app starts it, on the given records; returns how the work ended. */
    private WorkInfo.State load(String records) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        prefs.putBooleanSynchronously(WasteCalendarManager.KEY_ENABLED, true);
        RecordsApp.records = records;
        WasteCalendarManager.loadCalendarIfNeeded(context);
        WorkInfo work = null;
        // Up to 400 rounds of 50 ms: each round runs main-thread tasks, then reads the first work
        // under the unique name, blocking on the future.
        for (int i = 0; i < 400 && (work == null || !work.getState().isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            work = WorkManager.getInstance(context)
                    .getWorkInfosForUniqueWork(WasteCalendarManager.LOAD_WORK_NAME).get().get(0);
        }
        return work.getState();
    }

    private static int storedToursAndDates() {
        // One query adds both table counts, so a single int covers tours and dates.
        try (Cursor c = App.getComponent().getDataModule().getWasteCalendarDb().getOpenHelper()
                .getWritableDatabase().query("SELECT (SELECT COUNT(*) FROM WasteTour) + (SELECT COUNT(*) FROM WasteDate)")) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
