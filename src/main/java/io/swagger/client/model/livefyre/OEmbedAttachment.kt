/*
 * Declares the oEmbed fields shared by attachment types such as Photo, which supplies their JSON
 * names and parcel layout.
 */
package io.swagger.client.model.livefyre

import android.os.Parcelable

interface OEmbedAttachment : Parcelable {
    val type: String
    val version: String
    val title: String?
    val authorName: String?
    val authorUrl: String?
    val providerName: String?
    val providerUrl: String?
    val cacheAge: Int?
    val thumbnailUrl: String?
    val thumbnailWidth: Int?
    val thumbnailHeight: Int?
    val link: String?
}
