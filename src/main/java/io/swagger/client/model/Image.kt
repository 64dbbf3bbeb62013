package io.swagger.client.model

import android.os.Parcelable

/**
 * Common contract for image variants; extending Parcelable lets holders write any variant with
 * writeParcelable.
 */
interface Image : Parcelable {
    /**
     * Indicates the type of component to render
     */
    val type: String
    /**
     * Text to alternate the image
     */
    val alt: String?
    /**
     * True if the image may be animated, else false
     */
    val animatable: Boolean?
}
