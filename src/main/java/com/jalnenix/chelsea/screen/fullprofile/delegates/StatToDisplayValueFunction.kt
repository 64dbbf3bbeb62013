package com.jalnenix.chelsea.screen.fullprofile.delegates

/**
 * Formats a numeric stat as its integer string. toInt drops any fraction.
 */
object StatToDisplayValueFunction: Function1<Any?, String> {
    override fun invoke(value: Any?) = (value as Number).toInt().toString()
}
