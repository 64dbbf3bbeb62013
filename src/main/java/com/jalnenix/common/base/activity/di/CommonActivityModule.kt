package com.jalnenix.common.base.activity.di

import com.jalnenix.common.base.activity.MvpActivity

/**
 * Base [module][Module] for specific Activities compatible with [MvpActivity].
 *
 * @param activity target Activity.
 */
abstract class CommonActivityModule(val activity: MvpActivity<*>)
