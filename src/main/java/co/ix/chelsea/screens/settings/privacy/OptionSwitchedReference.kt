package co.ix.chelsea.screens.settings.privacy

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to PrivacySettingsScreenContract.Presenter.onOptionSwitched
class OptionSwitchedReference(presenter: PrivacySettingsScreenContract.Presenter) : FunctionReference(1, presenter),
        (PrivacySettingsOption) -> Unit {

    /**
     * Arity is 1, and the receiver is the presenter given to the constructor; each call goes to
     * that presenter.
     */
    override fun invoke(option: PrivacySettingsOption) {
        (receiver as PrivacySettingsScreenContract.Presenter).onOptionSwitched(option)
    }

    override val name: String
        get() = "onOptionSwitched"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(PrivacySettingsScreenContract.Presenter::class.java)

    /**
     * JVM descriptor: one PrivacySettingsOption argument, void return.
     */
    override fun getSignature(): String =
        "onOptionSwitched(Lco/ix/chelsea/screens/settings/privacy/PrivacySettingsOption;)V"
}
