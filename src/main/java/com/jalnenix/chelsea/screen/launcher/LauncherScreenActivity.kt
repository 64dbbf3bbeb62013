/*
 * Launcher activity that shows the splash layout and, on the presenter's request, either shows one
 * of its two update dialogs or starts a given intent and closes itself.
 */
package com.jalnenix.chelsea.screen.launcher

import android.content.Intent
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.BaseScreenActivity
import com.jalnenix.common.base.update.AppUpdateDialog

class LauncherScreenActivity :
    BaseScreenActivity<LauncherScreenContract.Presenter>(), LauncherScreenContract.View {

    /**
     * LauncherScreenModule assigns both dialogs when it builds the presenter, and showing either
     * one before that throws UninitializedPropertyAccessException.
     */
    lateinit var softUpdateDialog: AppUpdateDialog
    lateinit var forceUpdateDialog: AppUpdateDialog

    override val contentLayout: Int
        get() = R.layout.screen_splash

    override fun showUpdateRequiredDialog() {
        forceUpdateDialog.show()
    }

    override fun showUpdateAvailableDialog() {
        softUpdateDialog.show()
    }

    override fun restoreScreen(intent: Intent) {
        startActivity(intent)
        // Because of finish(), going back from the started screen does not return to the launcher.
        finish()
    }
}
