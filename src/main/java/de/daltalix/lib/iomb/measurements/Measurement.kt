package de.daltalix.lib.iomb.measurements

/**
 * A measurement of the IOMb library: its setup and its type.
 */
interface Measurement {

    interface Setup {
        val offerIdentifier: String
        val hybridIdentifier: String?
        val customerData: String?
        val configServerUrl: String
        val eventServerUrl: String
        var type: Type
        var identifier: String
    }

    enum class Type(val defaultIdentifier: String) {
        IOMB_AT("IOMB_AT")
    }
}
