/*
 * Contract for Parcelable cards about a person; implementers must supply non-null names and
 * country code, while every other property may be null.
 */
package io.swagger.client.model

import android.os.Parcelable

interface PersonCard : Parcelable, io.swagger.client.model.Card {
    val firstName: kotlin.String
    val lastName: kotlin.String
    val image: io.swagger.client.model.Image?
    val countryCode: kotlin.String
    val teamId: kotlin.String?
    val personId: kotlin.String?
    val path: kotlin.String?
    val knownAs: kotlin.String?
    val slug: kotlin.String?
}
