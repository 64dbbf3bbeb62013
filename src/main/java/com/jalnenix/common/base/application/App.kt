/*
 * Initializes Fresco when the application starts, and leaves subclasses to decide whether they can
 * inject a given MvpActivity.
 */
package com.jalnenix.common.base.application

import androidx.multidex.MultiDexApplication
import com.facebook.drawee.backends.pipeline.Fresco
import com.jalnenix.common.base.activity.MvpActivity

abstract class App : MultiDexApplication() {

	override fun onCreate() {
		super.onCreate()
		initFresco()
	}

	open fun initFresco() = Fresco.initialize(this)

	abstract fun tryInjectActivity(activity: MvpActivity<*>): Boolean
}
