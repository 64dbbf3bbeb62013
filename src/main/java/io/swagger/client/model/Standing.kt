/*
 * Parcelable contract for standing rows; implementers supply all five properties.
 */
package io.swagger.client.model

import android.os.Parcelable

interface Standing: Parcelable {
    val position: Int

    val team: Team
    val gamesPlayed: Int
    val points: Int

    val type: String
}
