/*
 * Gson model for a login error response; each field stays null when absent.
 */
package de.fenrevia.pp_newsapp.data.api.model.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiLoginError {
    @Expose
    @SerializedName("message")
    var message: String? = null
    @Expose
    @SerializedName("error")
    @JvmField
    var error: String? = null
}
