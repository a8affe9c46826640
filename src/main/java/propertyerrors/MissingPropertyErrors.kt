package propertyerrors

import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

object MissingPropertyErrors {
    /**
     * Adds Moshi's message for a required property that the JSON lacks.
     */
    fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader, errors: Set<String>): Set<String> =
        errors + Util.missingProperty(propertyName, jsonName, reader).message!!
}
