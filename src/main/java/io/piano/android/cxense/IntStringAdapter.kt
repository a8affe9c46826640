/*
 * Moshi adapter converting @IntString values between JSON strings such as "1" and Int. A
 * non-numeric string makes toInt throw.
 */
package io.piano.android.cxense

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal object IntStringAdapter {
    @FromJson
    @IntString
    fun fromJson(value: String) = value.toInt()

    @ToJson
    fun toJson(@IntString value: Int) = value.toString()
}
