package wastecalendar

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import de.fenrevia.pp_newsapp.App
import de.fenrevia.pp_newsapp.presentation.page.wastecalendar.WasteCalendarDbLoadWorker

/**
 * Whether the user has turned the waste calendar on, and the one-time load of the shipped calendar
 * into its database.
 */
object WasteCalendarManager {

    const val KEY_ENABLED = "key_waste_calendar_enabled"
    const val KEY_LOADED = "key_waste_calendar_loaded_successfully"
    const val LOAD_WORK_NAME = "waste_calendar_load"

    @JvmStatic
    fun isWasteCalendarEnabled(): Boolean =
        App.getComponent().dataModule.sharedPreferencesModule.getBooleanSynchronously(KEY_ENABLED)

    /**
     * Starts WasteCalendarDbLoadWorker when the calendar is enabled but not loaded yet; a load that
     * is already queued or running is kept.
     */
    @JvmStatic
    fun loadCalendarIfNeeded(context: Context) {
        val prefs = App.getComponent().dataModule.sharedPreferencesModule
        if (isWasteCalendarEnabled() && !prefs.getBooleanSynchronously(KEY_LOADED)) {
            WorkManager.getInstance(context).enqueueUniqueWork(LOAD_WORK_NAME, ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.from(WasteCalendarDbLoadWorker::class.java))
        }
    }
}
