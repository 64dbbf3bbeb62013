/*
 * Holds one ad placement parsed by Moshi and made Parcelable through @Parcelize. It implements
 * BaseComponent through its type field. The unitType must match one of five enum labels, while
 * channel may be absent or null.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Ad(
        @Json(name = "type")
        override val type: String,
        @Json(name = "enabled")
        val enabled: Boolean,
        @Json(name = "unit")
        val unit: String,
        @Json(name = "unitType")
        val unitType: UnitTypeEnum,
        @Json(name = "channel")
        val channel: ChannelKind?
) : BaseComponent, Parcelable {
    /**
     * Enums
     */
    enum class UnitTypeEnum(val value: String) {
        @Json(name = "dim16x9")
        DIM16X9("dim16x9"),

        @Json(name = "dim10x1")
        DIM10X1("dim10x1"),

        @Json(name = "dim6x5")
        DIM6X5("dim6x5"),

        @Json(name = "dim4x1")
        DIM4X1("dim4x1"),

        @Json(name = "dim1x1")
        DIM1X1("dim1x1");

        /**
         * Returns the wire label, so a string template prints dim16x9 rather than DIM16X9.
         */
        override fun toString() : String {
            return value
        }
    }
}
