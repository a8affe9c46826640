package io.piano.android.cxense.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.piano.android.cxense.DoubleString
import io.piano.android.cxense.IntString

/**
 * A typed value; Moshi finds the generated adapters TypedItem_DecimalJsonAdapter and
 * TypedItem_NumberJsonAdapter by name.
 */
sealed class TypedItem {

    @JsonClass(generateAdapter = true)
    data class Decimal(@Json(name = "value") @DoubleString val value_: Double) : TypedItem()

    @JsonClass(generateAdapter = true)
    data class Number(@Json(name = "value") @IntString val value_: Int) : TypedItem()
}
