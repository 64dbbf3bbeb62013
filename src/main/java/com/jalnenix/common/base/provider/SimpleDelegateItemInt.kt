package com.jalnenix.common.base.provider

/**
 * Delegate item interface without any data besides the view type.
 */
interface SimpleDelegateItemInt : DelegateItem
