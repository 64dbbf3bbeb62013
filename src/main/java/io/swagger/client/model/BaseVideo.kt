package io.swagger.client.model

import android.os.Parcelable

/**
* Video component
* @param image 
* @param video 
* @param type Type of component
*/
interface BaseVideo : Parcelable, BaseComponent {
    /**
     * Only video is required; image may be null.
     */
    val image: Image?
    val video: VideoCard
}
