package errorsets

import com.squareup.moshi.JsonReader

/**
 * Starts the set of messages that a generated adapter collects while it reads.
 */
object ErrorSetFactory {
    fun create(reader: JsonReader, name: String): Set<String> = emptySet()
}
