package scheduler

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import de.fenrevia.pp_newsapp.App
import java.time.LocalDate
import java.time.ZoneId

/**
 * The pickup reminders of the waste calendar: one alarm for each coming pickup of the tours that
 * serve the chosen street, at REMINDER_HOUR on the evening before.
 */
class AlarmScheduler(private val context: Context) {

    /**
     * Registers the reminders from the stored calendar again (alarms do not survive a reboot). A
     * reminder registered twice replaces the earlier one; reminders whose time has passed are left
     * out. Reads the database, so it must not run on the main thread.
     */
    fun rescheduleAllAlarms() {
        val dataModule = App.getComponent().dataModule
        val street = dataModule.sharedPreferencesModule.getStringSynchronously(KEY_STREET, null) ?: return
        val dao = dataModule.wasteCalendarDb.wasteCalendarDao()
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val zone = ZoneId.systemDefault()
        val now = System.currentTimeMillis()
        for (tour in dao.getToursForStreet(street)) {
            for (date in dao.getDatesFrom(tour.id ?: continue, LocalDate.now(zone).toString())) {
                val triggerAt = LocalDate.parse(date.date).minusDays(1).atTime(REMINDER_HOUR, 0)
                    .atZone(zone).toInstant().toEpochMilli()
                if (triggerAt <= now) {
                    continue
                }
                val intent = Intent(context, WastePickupReceiver::class.java)
                    .putExtra(WastePickupReceiver.EXTRA_REMINDER_ID, date.id.toInt())
                    .putExtra(WastePickupReceiver.EXTRA_WASTE_TYPE, tour.wasteType)
                val reminder = PendingIntent.getBroadcast(context, date.id.toInt(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, reminder)
            }
        }
    }

    companion object {
        /**
         * The chosen street: its name, as stored in the calendar.
         */
        const val KEY_STREET = "key_waste_calendar_street"
        const val REMINDER_HOUR = 18
    }
}
