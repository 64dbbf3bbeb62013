package io.swagger.client.model

import android.os.Parcelable

/**
* Hero component
* @param id 
* @param url 
* @param title 
* @param image 
* @param children 
* @param type Type of component
*/
interface BaseHero : Parcelable, BaseComponent {
    /**
     * Every field is optional; children can hold nested components of any BaseComponent type.
     */
    val id: String?
    val url: String?
    val title: String?
    val image: Image?
    val children: List<BaseComponent>?
}
