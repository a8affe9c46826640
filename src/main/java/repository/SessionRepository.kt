package repository

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import de.fenrevia.pp_newsapp.data.api.model.user.ApiUser
import listeners.SessionRestoreListener
import preferences.PreferencesProvider

/**
 * The user session. Sign-in is a service that is not part of this program: the session is the user
 * stored under [SESSION_KEY], restored at start.
 */
class SessionRepository private constructor() {

    var currentUser: ApiUser? = null

    /** Restores the stored user (null if none or unreadable) and reports it on the main thread. */
    fun restoreSession(listener: SessionRestoreListener) {
        val json = PreferencesProvider.getPreferences().getStringSynchronously(SESSION_KEY, null)
        currentUser = json?.let { runCatching { Gson().fromJson(it, ApiUser::class.java) }.getOrNull() }
        Handler(Looper.getMainLooper()).post { listener.onSessionRestored(currentUser) }
    }

    companion object {
        const val SESSION_KEY = "userSession"
        private val instance = SessionRepository()

        fun getInstance() = instance
    }
}
