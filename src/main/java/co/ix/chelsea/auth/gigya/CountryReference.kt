/*
 * Exposes the nullable country field of one UserSettings as a mutable property reference, reading
 * and writing it through the bound receiver.
 */
package co.ix.chelsea.auth.gigya

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class CountryReference(settings: UserSettings) : MutablePropertyReference0(settings) {

    override fun get(): Any? = (receiver as UserSettings).country

    /**
     * The String? cast accepts null, so setting null clears the country.
     */
    override fun set(value: Any?) {
        (receiver as UserSettings).country = value as String?
    }

    override val name: String
        get() = "country"

    override fun getOwner(): KDeclarationContainer = UserSettings::class

    override fun getSignature(): String = "getCountry()Ljava/lang/String;"
}
