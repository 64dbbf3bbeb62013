/*
 * Answers the positive button of the forced update dialog by asking the launcher presenter to open
 * the store.
 */
package com.jalnenix.chelsea.screen.launcher

import android.app.Activity
import com.jalnenix.common.base.update.AppUpdateDialog

class ForceUpdateClickListener(activity: Activity, private val presenter: LauncherScreenContract.Presenter) : AppUpdateDialog.OnOptionClickListener {
    override fun onClick() {
        presenter.openStore()
    }
}
