/*
 * A Parcelable response contract exposing optional status and error codes.
 */
package co.ix.chelsea.auth.gigya.models

import android.os.Parcelable

import androidx.annotation.Keep

@Keep
interface GigyaResponse : Parcelable {
    val statusCode: Int?
    val errorCode: Int?
}
