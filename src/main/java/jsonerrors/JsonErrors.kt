package jsonerrors

import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

object JsonErrors {
    /**
     * Adds Moshi's message for a non-null property that was null in the JSON.
     */
    fun addNullError(propertyName: String, jsonName: String, reader: JsonReader, errors: Set<String>): Set<String> =
        errors + Util.unexpectedNull(propertyName, jsonName, reader).message!!
}
