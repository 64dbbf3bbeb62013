/*
 * Declares the fields that every parcelable content card exposes on top of Card; only date and
 * contentType are non-null.
 */
package io.swagger.client.model

import android.os.Parcelable
import java.sql.Timestamp

interface ContentCard : Parcelable, Card {
    /* Title for this ContentCard */
    val title: String?
    
    /* Description for this ContentCard */
    val description: String?
    
    val contentPath: String?
    
    val date: Timestamp
    
    val targetUrl: String?
    
    val contentType: String

    val image: Image?
    
    val comments: Comments?
}
