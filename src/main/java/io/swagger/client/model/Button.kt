/*
 * Contract for Parcelable buttons that expose a type and an icon image.
 */
package io.swagger.client.model

import android.os.Parcelable

interface Button : Parcelable {
    val type: String
    val icon: Image
}
