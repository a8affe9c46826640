package exceptions

/**
 * Thrown when a generated adapter is asked to write null.
 */
class NullValueException(message: String) : NullPointerException(message)
