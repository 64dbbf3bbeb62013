package com.jalnenix.chelsea.ext

import android.location.Location
import android.util.Base64
import com.google.android.gms.maps.model.LatLng
import com.jalnenix.chelsea.html.HtmlParser
import io.swagger.client.model.BaseText
import io.swagger.client.model.SupportersClub
import java.nio.charset.Charset

/**
 * Content is first decoded as Base64 UTF-8 text, and the raw content is used if decoding throws.
 * Returns null when the receiver or its content is null.
 */
inline fun BaseText?.asCharSequence(htmlParser: HtmlParser): CharSequence? = this
    ?.content
    ?.let {
        try {
            Base64.decode(it, Base64.DEFAULT).toString(Charset.forName("UTF-8"))
        } catch (tr: Exception) {
            null
        }
            ?: it
    }
    ?.replace('\u00a0', ' ')
    ?.replace("> <", ">&nbsp;<")
    ?.let(htmlParser::fromHtml)

/**
 * Distance is in metres, from the club's location to latLng. A club with no location returns 0f.
 */
fun SupportersClub.distanceTo(latLng: LatLng): Float = club.location?.let {
    val clubResults = FloatArray(1)
    Location.distanceBetween(
        it.lat,
        it.lon,
        latLng.latitude,
        latLng.longitude,
        clubResults
    )
    // Location.distanceBetween puts the distance in index 0.
    clubResults[0]
} ?: 0f

val SupportersClub.displayName: String
    get() {
        val title = info?.title
        // A null, empty or blank title falls back to the club's displayName.
        return if (title.isNullOrBlank()) {
            club.displayName
        } else {
            title
        }
    }
