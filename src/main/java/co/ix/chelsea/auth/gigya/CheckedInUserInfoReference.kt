/*
 * Exposes the userInfo field of one UserSettings as a mutable property reference, reading and
 * writing it through the bound receiver.
 */
package co.ix.chelsea.auth.gigya

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class CheckedInUserInfoReference(settings: UserSettings) : MutablePropertyReference0(settings) {
    override fun get(): Any? = (receiver as UserSettings).userInfo

    /**
     * The nullable cast lets null clear the stored user, while a value that is not a UserInfo
     * fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as UserSettings).userInfo = value as UserInfo?
    }

    override val name: String
        get() = "userInfo"

    override fun getOwner(): KDeclarationContainer = UserSettings::class

    override fun getSignature(): String = "getUserInfo()Lco/ix/chelsea/auth/gigya/UserInfo;"
}
