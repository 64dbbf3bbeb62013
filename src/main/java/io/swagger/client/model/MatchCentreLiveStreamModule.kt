/*
 * Shared contract for live-stream modules: each one has a type, a title and an image, and is
 * Parcelable.
 */
package io.swagger.client.model

import android.os.Parcelable

interface MatchCentreLiveStreamModule: Parcelable {

    val type: String
    
    val title: String
    
    val image: Image
    
}
