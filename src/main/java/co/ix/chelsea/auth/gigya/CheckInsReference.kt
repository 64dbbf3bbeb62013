/*
 * Exposes the checkIns field of one UserSettings as a mutable property reference, so code that
 * expects a KMutableProperty0 can read and write that field through the bound receiver.
 */
package co.ix.chelsea.auth.gigya

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class CheckInsReference(settings: UserSettings) : MutablePropertyReference0(settings) {
    override fun get(): Any? = (receiver as UserSettings).checkIns

    /**
     * The cast to UsersCachedIds makes null or any other type fail here instead of being stored.
     */
    override fun set(value: Any?) {
        (receiver as UserSettings).checkIns = value as UsersCachedIds
    }

    override val name: String
        get() = "checkIns"

    override fun getOwner(): KDeclarationContainer = UserSettings::class

    override fun getSignature(): String = "getCheckIns()Lco/ix/chelsea/auth/gigya/UsersCachedIds;"
}
