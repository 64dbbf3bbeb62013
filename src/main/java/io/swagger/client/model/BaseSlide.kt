package io.swagger.client.model

import android.os.Parcelable

/**
* Slide object
* @param alt alter
* @param headingTitle 
* @param image 
* @param title 
* @param type 
* @param url 
*/
interface BaseSlide : Parcelable {
    val alt: String?
    val headingTitle: String?
    val image: Image
    val title: String?
    val type: String
    val url: String?
}
