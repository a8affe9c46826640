package de.daltalix.lib.iomb

/**
 * Guard for the setup values that are fixed by their type: a set leaves the current value as it is.
 */
object FixedValue {
    fun <T> ignoreSet(newValue: T, current: T) {
    }
}
