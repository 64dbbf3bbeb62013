package com.jalnenix.common.base.provider

import kotlinx.android.parcel.Parcelize

/**
 * Simple implementation of [StringDelegateItemInt].
 *
 */
@Parcelize
data class StringDelegateItem(
    override val delegateViewType: Int,
    override val value: String
) : StringDelegateItemInt
