/*
 * Exposes the language field of one UserSettings as a mutable property reference, working through
 * the bound receiver.
 */
package co.ix.chelsea.auth.gigya

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class LanguageReference(settings: UserSettings) : MutablePropertyReference0(settings) {
    override fun get(): Any? = (receiver as UserSettings).language

    /**
     * The cast to non-null String makes null, or a value that is not a String, fail instead of
     * being stored.
     */
    override fun set(value: Any?) {
        (receiver as UserSettings).language = value as String
    }

    override val name: String
        get() = "language"

    override fun getOwner(): KDeclarationContainer = UserSettings::class

    override fun getSignature(): String = "getLanguage()Ljava/lang/String;"
}
