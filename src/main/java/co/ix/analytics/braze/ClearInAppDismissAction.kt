/*
 * An Rx Action that removes the custom in-app message listener by setting it to null.
 */
package co.ix.analytics.braze

import io.reactivex.functions.Action

object ClearInAppDismissAction : Action {
    override fun run() {
        com.appboy.ui.inappmessage.AppboyInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(null)
    }
}
