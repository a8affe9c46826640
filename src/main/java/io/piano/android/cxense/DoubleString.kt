package io.piano.android.cxense

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/**
 * Annotates fields expecting a string representation of a double (e.g. "0.99")
 */
@Retention(RUNTIME)
@JsonQualifier
annotation class DoubleString
