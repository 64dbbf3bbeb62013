/*
 * Holds a user's profile fields, each optional and defaulting to null, and derives a birth Date
 * from the separate day, month and year numbers.
 */
package co.ix.chelsea.auth.gigya.models

import io.swagger.client.model.ImageCloudinary
import io.swagger.client.model.UserProfileParameterPrivacy

import java.util.Calendar
import java.util.Date
import co.ix.chelsea.screens.common.ext.setDate

/**
 * turnOffAchievements is the only var, so only it can change after construction; the other fields
 * change only through copy.
 */
data class ProfileInfo(
        val firstName: String? = null,
        val lastName: String? = null,
        val email: String? = null,
        val country: String? = null,
        val birthDay: Int? = null,
        val birthMonth: Int? = null,
        val birthYear: Int? = null,
        val photoURL: String? = null,
        val phones: String? = null,
        val backgroundImage: ImageCloudinary? = null,
        val favoritePlayers: List<FavoritePlayer>? = null,
        val privacy: UserProfileParameterPrivacy? = null,
        var turnOffAchievements: Boolean? = null
) {
    /**
     * Recomputed on every read, e.g. day 5, month 3, year 1990 gives a date in March 1990; any
     * missing part gives null.
     */
    val birthDate : Date? get() {
        return if (birthYear != null && birthMonth != null && birthDay != null) {
            val calendar = Calendar.getInstance()
            // Calendar months are zero-based
            calendar.setDate(birthDay, birthMonth - 1, birthYear)
            calendar.time
        } else {
            null
        }
    }
}
