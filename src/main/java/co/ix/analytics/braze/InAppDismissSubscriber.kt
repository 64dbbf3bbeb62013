/*
 * When a subscription starts, installs a BrazeInAppMessageListener built around dismissAction on
 * the shared in-app message manager. ClearInAppDismissAction clears that listener again.
 */
package co.ix.analytics.braze

import com.appboy.ui.inappmessage.AppboyInAppMessageManager
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class InAppDismissSubscriber(private val dismissAction: () -> Unit) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        AppboyInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(BrazeInAppMessageListener { dismissAction() })
    }
}
