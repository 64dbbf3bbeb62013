/*
 * Models a content link as an immutable, parcelable value that Moshi maps from the JSON keys type,
 * title, url, target and contentType. The first four fill the BaseLink members, and contentType
 * adds a content category.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ContentLink (

  @Json(name="type")
  override val type: String,

  @Json(name="title")
  override val title: String,

  @Json(name="url")
  override val url: String,

  @Json(name="target")
  override val target: io.swagger.client.model.BaseLink.TargetEnum,

  @Json(name="contentType")
  val contentType: ContentTypeEnum

) : Parcelable, BaseLink {
  /**
  * 
  * Values: GENERAL,PREMATCHREPORT,POSTMATCHREPORT,PREMATCHINTERVIEW,POSTMATCHINTERVIEW,VIDEO
  */
  @Suppress("unchecked", "RemoveRedundantCallsOfConversionMethods")
  enum class ContentTypeEnum(val value: kotlin.String){
  
    @Json(name="general")
    GENERAL("general"),
  
    @Json(name="preMatchReport")
    PREMATCHREPORT("preMatchReport"),
  
    @Json(name="postMatchReport")
    POSTMATCHREPORT("postMatchReport"),
  
    @Json(name="preMatchInterview")
    PREMATCHINTERVIEW("preMatchInterview"),
  
    @Json(name="postMatchInterview")
    POSTMATCHINTERVIEW("postMatchInterview"),
  
    @Json(name="video")
    VIDEO("video");

    /**
     * Returns the wire value rather than the constant name; for example, PREMATCHREPORT gives
     * preMatchReport.
     */
    override fun toString():kotlin.String {
      return value.toString()
    }
  }
}
