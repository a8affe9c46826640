package io.piano.android.cxense

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Locale

internal object DoubleStringAdapter {
    @FromJson
    @DoubleString
    fun fromJson(value: String) = value.toDouble()

    /**
     * Writes two decimals with a dot separator, so 0.999 becomes "1.00".
     */
    @ToJson
    fun toJson(@DoubleString value: Double) = String.format(Locale.ROOT, "%.2f", value)
}
