package com.jalnenix.common.base.provider

import kotlinx.android.parcel.Parcelize

/**
 * Simple delegate item
 *
 * @property delegateViewType view type
 */
@Parcelize
data class SimpleDelegateItem(override val delegateViewType: Int) : SimpleDelegateItemInt
