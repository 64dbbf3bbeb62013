package co.ix.chelsea.screens.settings.common

/**
 * Represents a toggleable option
 */
interface SwitchSettingsOption {
    /**
     * String resource id, passed to TextView.setText.
     */
    val title: Int
    /**
     * Null hides the subtitle in the large switch delegate.
     */
    val message: Int?
    val isChecked: Boolean
}
