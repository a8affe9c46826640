/*
 * Receives the alarm broadcasts registered by AlarmScheduler and posts one notification for each.
 * The text names the waste type from the intent's extras, and tapping the notification launches
 * the app.
 */
package scheduler

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import de.fenrevia.pp_newsapp.R

/**
 * Shows a pickup reminder that AlarmScheduler registered; tapping it opens the app.
 */
class WastePickupReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; creating a channel that already exists changes nothing,
        // so doing this on every broadcast is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                context.getString(R.string.waste_calendar_channel), NotificationManager.IMPORTANCE_DEFAULT))
        }
        // Null when the package has no launch activity; the notification then has no tap action.
        val openApp = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.icon_160dp)
            .setContentTitle(context.getString(R.string.waste_calendar_reminder_title))
            .setContentText(context.getString(R.string.waste_calendar_reminder_text,
                intent.getStringExtra(EXTRA_WASTE_TYPE)))
            .setContentIntent(openApp?.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE) })
            .setAutoCancel(true)
            .build()
        // The id is the one AlarmScheduler set from the pickup date's id, so each date gets its
        // own notification and a repeat replaces it; a missing extra uses 0.
        manager.notify(intent.getIntExtra(EXTRA_REMINDER_ID, 0), notification)
    }

    companion object {
        const val CHANNEL_ID = "waste_calendar"
        const val EXTRA_REMINDER_ID = "reminderId"
        const val EXTRA_WASTE_TYPE = "wasteType"
    }
}
