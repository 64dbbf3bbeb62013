/*
 * SupportersClub helpers: the distance in metres from a map point to the club, computed with
 * Location.distanceBetween, and a display name that prefers a non-blank info title over the club's
 * own name.
 */
package com.jalnenix.chelsea.ext

import android.location.Location

import com.google.android.gms.maps.model.LatLng

import io.swagger.client.model.SupportersClub

fun SupportersClub.distanceTo(latLng: LatLng): Float {
    val clubLatitude = club.location?.lat
    val clubLongitude = club.location?.lon
    // A club missing either coordinate yields 0f.
    val distance = if (clubLatitude != null && clubLongitude != null) {
        val results = FloatArray(1)
        Location.distanceBetween(clubLatitude, clubLongitude, latLng.latitude, latLng.longitude, results)
        results[0]
    } else
        0f

    return distance
}

val SupportersClub.displayName: String
    get() = info?.title?.takeIf(String::isNotBlank) ?: club.displayName
