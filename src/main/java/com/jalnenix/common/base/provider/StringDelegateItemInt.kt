package com.jalnenix.common.base.provider

/**
 * Model object holding a string value to bind.
 *
 */
interface StringDelegateItemInt :
    DelegateItem {
    /**
     * Nullable here, though StringDelegateItem always supplies a non-null string.
     */
    val value: String?
}
