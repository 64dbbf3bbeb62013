package io.swagger.client.model

import android.os.Parcelable

/**
* Image
* @param src Image source link
* @param sizes Size of the image, expressed in CSS values
* @param height 
* @param width 
* @param url Link source
*/
interface BaseImageGeneric : Parcelable, Image {
    /**
     * Required link target, separate from the image source declared on Image.
     */
    val url: String
}
