package io.piano.android.cxense

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/**
 * Annotates fields expecting a string representation of an int (e.g. "1")
 */
@Retention(RUNTIME)
@JsonQualifier
annotation class IntString
