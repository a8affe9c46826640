package de.daltalix.lib.iomb.measurements.iombat

import androidx.annotation.Keep
import de.daltalix.lib.iomb.measurements.Measurement
import de.daltalix.lib.iomb.z1_2
import com.squareup.moshi.Json as p_2
import com.squareup.moshi.JsonClass as r_2

/**
 * Each identifier is capped at 255 characters at construction. Type and identifier always read
 * IOMB_AT values, and a set never changes them.
 */
@Keep
@r_2(generateAdapter = true)
public data class IOMBATSetup @JvmOverloads constructor(
    val baseUrl: String,
    @p_2(name = "offerIdentifier")
    override val offerIdentifier: String,
    @p_2(name = "hybridIdentifier")
    override val hybridIdentifier: String? = null,
    @p_2(name = "customerData")
    override val customerData: String? = null,
) : Measurement.Setup {
    @p_2(name = "configServerUrl")
    public override val configServerUrl: String
        get() = ""
    @p_2(name = "eventServerUrl")
    public override val eventServerUrl: String
        get() = baseUrl + "/base.io"
    public override var type: Measurement.Type
        get() = Measurement.Type.IOMB_AT
        set(value) {
            z1_2.a.a(value, type)
        }
    public override var identifier: String
        get() = Measurement.Type.IOMB_AT.defaultIdentifier
        set(value) {
            z1_2.a.a(value, identifier)
        }

    /**
     * Violations throw IllegalArgumentException. A null optional field passes.
     */
    init {
        require(offerIdentifier.length <= 255)
        require(hybridIdentifier == null || hybridIdentifier.length <= 255)
        require(customerData == null || customerData.length <= 255)
    }
}
