package com.jalnenix.chelsea.activity

import com.jalnenix.common.base.activity.di.CommonActivityModule

/**
 * Hands the activity to CommonActivityModule so its bindings are scoped to it.
 */
class ActivityModule (private val activity: OgActivity<*>) : CommonActivityModule(activity)
