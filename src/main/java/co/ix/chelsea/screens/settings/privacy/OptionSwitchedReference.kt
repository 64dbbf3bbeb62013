/*
 * Lets a presenter be handed to list delegates as a plain function that reports switched privacy
 * options.
 */
package co.ix.chelsea.screens.settings.privacy

// Bound reference to PrivacySettingsScreenContract.Presenter.onOptionSwitched
class OptionSwitchedReference(private val presenter: PrivacySettingsScreenContract.Presenter) : (PrivacySettingsOption) -> Unit {

    override fun invoke(option: PrivacySettingsOption) {
        presenter.onOptionSwitched(option)
    }
}
