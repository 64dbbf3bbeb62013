/*
 * Pairs a fixed player id with a changeable type, kept from shrinking.
 */
package co.ix.chelsea.auth.gigya.models

import androidx.annotation.Keep

@Keep
class FavoritePlayer(var type: String, val id: String)
