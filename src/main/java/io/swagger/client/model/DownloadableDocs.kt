package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * type is a plain String, so nothing here ties it to TypeEnum's single value when parsing.
 */
@Parcelize
data class DownloadableDocs (

  @Json(name="type")
  override val type: String,

  @Json(name="contentLinks")
  val contentLinks: kotlin.collections.List<ContentLink>

) : Parcelable, BaseComponent {
  /**
  * 
  * Values: DOWNLOADABLE_DOCS
  */
  @Suppress("unchecked", "RemoveRedundantCallsOfConversionMethods")
  enum class TypeEnum(val value: kotlin.String){
  
    /**
     * The wire name is hyphenated, so it differs from the constant name.
     */
    @Json(name="downloadable-docs")
    DOWNLOADABLE_DOCS("downloadable-docs");

    /**
    * Override toString() to avoid using the enum variable name as the value, and instead use
    * the actual value defined in the API spec file.
    */
    override fun toString():kotlin.String {
      return value.toString()
    }
  }
}
