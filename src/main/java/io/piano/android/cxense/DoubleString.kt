package io.piano.android.cxense

import json.JsonQualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/**
 * Annotates fields expecting a string representation of a double (e.g. "0.99")
 */
@Retention(RUNTIME)
@JsonQualifier
annotation class DoubleString
