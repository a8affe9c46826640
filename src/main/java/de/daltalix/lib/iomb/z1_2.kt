package de.daltalix.lib.iomb

/**
 * Guard for the setup values that are fixed by their type: a set leaves the current value as it is.
 */
class z1_2 {
    object a {
        fun <T> a(newValue: T, current: T) {
        }
    }
}
