package co.ix.chelsea.auth.gigya

import androidx.annotation.DrawableRes

/**
 * The sign-in providers by their SDK ids ("site" is the e-mail account); analyticsPosition orders
 * them in analytics strings. icon and linkingTitleLogo are drawables for the auth screen's title;
 * none is known for any provider, so the title shows text only.
 */
enum class LoginProvider(
    val id: String,
    val analyticsPosition: Int,
    @DrawableRes val icon: Int? = null,
    @DrawableRes val linkingTitleLogo: Int? = null
) {
    EMAIL("site", 0),
    FACEBOOK("facebook", 1),
    GOOGLE("googleplus", 2),
    LINE("line", 3);

    companion object {
        fun getById(id: String): LoginProvider? = values().firstOrNull { it.id == id }

        /**
         * Unknown ids are skipped; a null list gives null.
         */
        fun getByIds(ids: List<String>?): List<LoginProvider>? = ids?.mapNotNull { getById(it.trim()) }
    }
}
