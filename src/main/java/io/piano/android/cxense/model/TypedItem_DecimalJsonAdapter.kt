/*
 * Converts TypedItem.Decimal to and from a JSON object with one "value" key, and hands the number
 * itself to a Double adapter that Moshi looks up with the DoubleString qualifier. fromJson walks
 * the object's keys and collects problems in an error set rather than stopping at the first one.
 * If any problems were collected, it throws a single JsonDataException. toJson writes the same
 * one-key shape that fromJson reads.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import errorsets.ErrorSetFactory
import io.piano.android.cxense.DoubleString
import jsonerrors.JsonErrors
import propertyerrors.MissingPropertyErrors

/**
 * JSON adapter for [TypedItem.Decimal].
 */
public class TypedItem_DecimalJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TypedItem.Decimal>() {

  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val doubleAtDoubleStringAdapter: JsonAdapter<Double> =
    moshi.adapter(Double::class.java, setOf(DoubleString()),
  "value")

  override fun fromJson(reader: JsonReader): TypedItem.Decimal {
    var errors: Set<String> = ErrorSetFactory.create(reader, "reader")

    var _value: Double? = null
    // Stays true unless a null value has already been reported
    var _checkMissingValue: Boolean = true

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "value" and -1 for any other key.
      when(reader.selectName(options)) {
         0 -> {
             val parsedValue = doubleAtDoubleStringAdapter.fromJson(reader)
             if (parsedValue == null) {
               // A JSON null is recorded here, and the missing check is turned off so that the
               // same field is not reported twice.
               errors = JsonErrors.addNullError("value_", "value", reader,
                   errors)
               _checkMissingValue = false
             } else {
               // If "value" appears more than once, each occurrence overwrites the last, so the
               // final one wins.
               _value = parsedValue
             }
          }
         -1 -> {
          // Unknown keys are skipped together with their values, so extra fields do not break
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // This is reached when "value" never appeared, as with {}.
    if ((_value == null) && (_checkMissingValue)) {
      errors = MissingPropertyErrors.missingProperty("value_", "value", reader,
          errors)
    }

    if (errors.size != 0) {
      // All collected messages go into one exception, one message per line.
      throw JsonDataException(errors.joinToString("\n"))
    }
    return TypedItem.Decimal(
      value_ = _value!!,
    )
  }

  override fun toJson(writer: JsonWriter, `value`: TypedItem.Decimal?) {
    // Null instances are rejected, so nullable fields need the nullSafe() wrapper.
    if (value == null) throw NullPointerException("value was null! Wrap in " +
        ".nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("value")
    doubleAtDoubleStringAdapter.toJson(writer, value.value_)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TypedItem.Decimal)"
}
