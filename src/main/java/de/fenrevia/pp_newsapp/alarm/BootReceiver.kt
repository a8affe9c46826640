/*
 * After the device boots, this receiver restores waste-calendar alarms. It does so only when the
 * calendar feature is enabled and the preference allowing notifications is true. It takes its
 * dependencies from the app component and reschedules on the IO dispatcher. Any exception during
 * setup is printed, not thrown.
 */
package de.fenrevia.pp_newsapp.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import de.fenrevia.pp_newsapp.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import preferences.PreferenceStore
import scheduler.AlarmScheduler
import wastecalendar.WasteCalendarManager
import wastedata.WasteCalendarDao

class BootReceiver : BroadcastReceiver() {

    /**
     * Lateinit and assigned only in onReceive; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scheduler: AlarmScheduler

    private lateinit var prefs: PreferenceStore

    lateinit var wasteCalendarDao: WasteCalendarDao

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            // A null intent or any other action falls through without doing anything.
            if (intent?.action == Intent.ACTION_BOOT_COMPLETED && WasteCalendarManager.isWasteCalendarEnabled()) {
                scheduler = AlarmScheduler(App.getApplication())
                prefs = App.getComponent().dataModule.sharedPreferencesModule
                wasteCalendarDao = App.getComponent().dataModule.wasteCalendarDb.wasteCalendarDao()
                // Must come after prefs and scheduler are assigned, since resetAllAlarms reads
                // both.
                resetAllAlarms()
            }
        } catch (e: Exception) {
            // This only catches exceptions thrown while the work is being set up. A failure inside
            // the launched coroutine happens later, outside this try.
            e.printStackTrace()
        }
    }

    private fun resetAllAlarms() {
        // If notifications are disabled: do not retrieve and schedule alarms
        if (prefs.getBooleanSynchronously("key_waste_calendar_notifications_allowed")) {
            // The GlobalScope coroutine keeps running after onReceive returns.
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    scheduler.rescheduleAllAlarms()
                }
            }
        }
    }
}
