package com.jalnenix.common.base.provider

import android.os.Parcelable

/**
 * Default interface for delegate items.
 *
 */
interface DelegateItem : Parcelable  {
    /**
     * Type of the view for this item.
     */
    val delegateViewType: Int
}
