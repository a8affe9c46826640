/*
 * Holds one menu link that Gson reads from JSON: id, title and url map to keys of the same name,
 * and openInApp starts as true.
 */
package de.fenrevia.pp_newsapp.data.api.model.structure

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiMenuLink{
    @Expose
    @SerializedName("id")
    private var id: String? = null


    @Expose
    @SerializedName("title")
    private var title: String? = null

    @Expose
    @SerializedName("url")
    private var url: String? = null

    @Expose
    @SerializedName("openInApp")
    private val openInApp = true
}
