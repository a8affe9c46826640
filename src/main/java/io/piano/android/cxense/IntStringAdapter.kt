package io.piano.android.cxense

import json.FromJson
import json.ToJson

internal object IntStringAdapter {
    @FromJson
    @IntString
    fun fromJson(value: String) = value.toInt()

    @ToJson
    fun toJson(@IntString value: Int) = value.toString()
}
