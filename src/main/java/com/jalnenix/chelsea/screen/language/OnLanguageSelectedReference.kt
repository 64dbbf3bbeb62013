/*
 * Forwards a row click, as a plain function, to the presenter's onLanguageSelected.
 */
package com.jalnenix.chelsea.screen.language

class OnLanguageSelectedReference(private val presenter: LanguageScreenContract.Presenter) : (LanguageSettingOption) -> Unit {

    override fun invoke(option: LanguageSettingOption) {
        presenter.onLanguageSelected(option)
    }
}
