/*
 * Declares the properties that every platform configuration must expose: tune, jw and lorrovia
 * settings, a type and version strings. Only recommendedVersion may be null.
 */
package io.swagger.client.model

import android.os.Parcelable

interface MultilangPlatformConfiguration : Parcelable {

    val tune: io.swagger.client.model.TuneConfiguration
    val jw: io.swagger.client.model.JWConfiguration
    val lorrovia: io.swagger.client.model.MultilangLorroviaConfiguration
    val type: kotlin.String
    val recommendedVersion: kotlin.String?
    val minimumSupportedVersion: kotlin.String
}
