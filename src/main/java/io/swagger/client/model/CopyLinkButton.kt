/*
 * Holds a parcelable button that Moshi builds from the JSON keys type, icon, url and title, where
 * type and icon fill the Button members.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CopyLinkButton (

  @Json(name="type")
  override val type: String,

  @Json(name="icon")
  override val icon: Image,

  @Json(name="url")
  val url: String,

  @Json(name="title")
  val title: String

) : Parcelable, Button
