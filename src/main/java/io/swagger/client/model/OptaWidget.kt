/*
 * Describes an Opta widget component: a type, a subscription id, an optional language and
 * timezone, and the widget markup, all mapped from JSON by Moshi. writeToParcel and
 * Creator.createFromParcel pass the five strings by position only. Their order must match each
 * other and the constructor's parameter order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class OptaWidget (
  @Json(name="type")
  override val type: String,
  @Json(name="subscriptionId")
  val subscriptionId: String,
  @Json(name="language")
  val language: String?,
  @Json(name="timezone")
  val timezone: String?,
  @Json(name="optaWidgetMarkup")
  val optaWidgetMarkup: String
): BaseComponent, Parcelable  {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(type)
    parcel.writeString(subscriptionId)
    // language and timezone may be null; Parcel.writeString accepts null, and readString later
    // returns it as null.
    parcel.writeString(language)
    parcel.writeString(timezone)
    parcel.writeString(optaWidgetMarkup)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<OptaWidget> = Creator()
  }

  class Creator: Parcelable.Creator<OptaWidget> {
    override fun createFromParcel(`in`: Parcel): OptaWidget {
      return OptaWidget(`in`.readString(),`in`.readString(),`in`.readString(),`in`.readString(),`in`.readString())
    }

    override fun newArray(i: Int): Array<OptaWidget?> {
      return arrayOfNulls(i)
    }
  }
  /**
   * Values: OPTA_WIDGET
   */
  
  enum class TypeEnum(val value: String) {
    /**
     * Moshi reads and writes this constant as opta-widget, and toString returns that same text
     * rather than the constant's name.
     */
    @Json(name = "opta-widget")
    OPTA_WIDGET("opta-widget");
    override fun toString():String{
      return this.value.toString()
    }
  }

}
