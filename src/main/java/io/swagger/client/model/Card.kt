/*
 * Parcelable component contract for cards, with an optional personalization config and id.
 */
package io.swagger.client.model

import android.os.Parcelable

interface Card : BaseComponent, Parcelable {
        val personalizationConfig: PersonalizationConfig?
        val id: String?
}
