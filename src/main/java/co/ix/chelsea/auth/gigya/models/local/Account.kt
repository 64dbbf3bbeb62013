package co.ix.chelsea.auth.gigya.models.local

import co.ix.chelsea.auth.gigya.models.Data
import io.swagger.client.model.UserProfileParameterPrivacy
import io.swagger.client.model.PlayerRoster
import io.swagger.client.model.UserProfileParameter
import io.swagger.client.model.UserProfileParameterFavoritePlayers
import java.sql.Timestamp
import java.util.Calendar

/**
 * Every field is nullable and has no default, so callers pass null for anything absent; birth day,
 * month and year are nullable independently.
 */
data class Account(
        val uid : String?,
        val regToken : String?,
        val data: Data?,
        val verifiedEmails: List<String>?,
        val firstName: String?,
        val lastName: String?,
        val photoUrl: String?,
        val email: String?,
        val country: String?,
        val birthDay: Int?,
        val birthMonth: Int?,
        val birthYear: Int?,
        val socialProviders: String?,
        val phones: String?,
        val privacy: UserProfileParameterPrivacy?
) {
    /** The ids of the supporters clubs the user belongs to, in order (null when none are known). */
    val sortedClubsIds: List<String>?
        get() = data?.supporterClubsMembership?.map { it.oneSiteClubId }?.sorted()
}

/**
 * The profile as the server takes it back. The birth date is sent only when day, month and year
 * are all known; favourite players of an unknown roster are left out.
 */
fun Account.toUserProfileParameter(): UserProfileParameter {
    val dateOfBirth = if (birthDay != null && birthMonth != null && birthYear != null) {
        Timestamp(Calendar.getInstance().apply { clear(); set(birthYear, birthMonth - 1, birthDay) }.timeInMillis)
    } else null
    return UserProfileParameter(
        email = email,
        photoUrl = photoUrl,
        backgroundImage = data?.profileBackground,
        favoritePlayers = data?.favoritePlayers?.mapNotNull { player ->
            val roster = PlayerRoster.values().firstOrNull { it.value == player.type }
            val playerId = player.id.toIntOrNull()
            if (roster != null && playerId != null) UserProfileParameterFavoritePlayers(roster, playerId) else null
        },
        firstName = firstName,
        lastName = lastName,
        dateOfBirth = dateOfBirth,
        country = country,
        phoneNumber = phones,
        turnOffAchievements = data?.turnOffAchievements,
        privacy = privacy
    )
}
