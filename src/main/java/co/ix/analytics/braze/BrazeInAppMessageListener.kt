/*
 * Hands each Braze in-app message dismissal to the supplied callback and ignores which message was
 * dismissed.
 */
package co.ix.analytics.braze

import com.appboy.models.IInAppMessage
import com.appboy.ui.inappmessage.listeners.AppboyDefaultInAppMessageManagerListener

class BrazeInAppMessageListener(
    @JvmField val onInAppMessageDismissed: () -> Unit
) : AppboyDefaultInAppMessageManagerListener() {

    override fun onInAppMessageDismissed(inAppMessage: IInAppMessage?) {
        onInAppMessageDismissed()
    }
}
