package io.swagger.client.model

import android.os.Parcelable

import java.sql.Timestamp

/**
* User profile
* @param backgroundImage 
* @param profileImage 
* @param firstName 
* @param lastName 
* @param memberSince 
* @param country 
*/
interface BaseBaseUserProfile : Parcelable {
    /**
     * Only firstName and memberSince are non-null; every other profile field may be absent.
     */
    val backgroundImage: Image?
    val profileImage: Image?
    val firstName: String
    val lastName: String?
    val memberSince: Timestamp
    val country: Country?
}
