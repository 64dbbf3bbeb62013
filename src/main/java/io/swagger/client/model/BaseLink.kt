package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

/**
* 
* @param target 
* @param title 
* @param type Internal type info for the CMS
* @param url 
*/
interface BaseLink : Parcelable {
    /**
     * Unlike most models here, every link field is non-null.
     */
    val target: TargetEnum
    val title: String
    val type: String
    val url: String

    /**
    * Link behaviour
    */
    enum class TargetEnum(val value: String)  {
        @Json(name = "sameWindow") SAMEWINDOW("sameWindow"),
        @Json(name = "newWindow") NEWWINDOW("newWindow"),
        @Json(name = "newBrowserWindow") NEWBROWSERWINDOW("newBrowserWindow");

        override fun toString(): String {
            return value.toString()
        }
    }
}
