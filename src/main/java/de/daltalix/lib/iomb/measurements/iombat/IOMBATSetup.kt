/*
 * Describes the setup for an IOMB_AT measurement, which Moshi reads and writes through a generated
 * adapter. Only the base URL and the identifiers are stored. The event server URL is built from
 * baseUrl on each read. Type and identifier always return fixed values, and any attempt to set
 * them goes to FixedValue.ignoreSet.
 */
package de.daltalix.lib.iomb.measurements.iombat

import androidx.annotation.Keep
import de.daltalix.lib.iomb.measurements.Measurement
import de.daltalix.lib.iomb.FixedValue
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
public data class IOMBATSetup @JvmOverloads constructor(
    val baseUrl: String,
    @Json(name = "offerIdentifier")
    override val offerIdentifier: String,
    @Json(name = "hybridIdentifier")
    override val hybridIdentifier: String? = null,
    @Json(name = "customerData")
    override val customerData: String? = null,
) : Measurement.Setup {
    @Json(name = "configServerUrl")
    public override val configServerUrl: String
        get() = ""
    @Json(name = "eventServerUrl")
    public override val eventServerUrl: String
        get() = baseUrl + "/base.io"
    public override var type: Measurement.Type
        get() = Measurement.Type.IOMB_AT
        set(value) {
            FixedValue.ignoreSet(value, type)
        }
    public override var identifier: String
        get() = Measurement.Type.IOMB_AT.defaultIdentifier
        set(value) {
            FixedValue.ignoreSet(value, identifier)
        }

    init {
        // Each field may be at most 255 characters; a longer one throws IllegalArgumentException,
        // so both construction and Moshi parsing fail.
        require(offerIdentifier.length <= 255)
        require(hybridIdentifier == null || hybridIdentifier.length <= 255)
        require(customerData == null || customerData.length <= 255)
    }
}
