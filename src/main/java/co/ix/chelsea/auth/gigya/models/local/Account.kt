package co.ix.chelsea.auth.gigya.models.local

import co.ix.chelsea.auth.gigya.models.Data
import io.swagger.client.model.UserProfileParameterPrivacy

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
)
