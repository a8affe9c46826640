package io.piano.android.cxense

import json.FromJson
import json.ToJson
import java.util.Locale

internal object DoubleStringAdapter {
    @FromJson
    @DoubleString
    fun fromJson(value: String) = value.toDouble()

    @ToJson
    fun toJson(@DoubleString value: Double) = String.format(Locale.ROOT, "%.2f", value)
}
