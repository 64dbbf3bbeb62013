/*
 * Wraps a single Comment under the JSON key comment as a parcelable value.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CreateComment (

  @Json(name="comment")
  val comment: Comment

) : Parcelable {


}
