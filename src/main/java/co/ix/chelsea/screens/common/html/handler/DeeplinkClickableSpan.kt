/*
 * A clickable span that passes its stored link, parsed as a Uri, to the router's in-app navigation
 * when tapped. It notifies no link listener.
 */
package co.ix.chelsea.screens.common.html.handler

import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import co.ix.chelsea.screens.common.navigation.base.UriRouter

class DeeplinkClickableSpan(private val router: UriRouter, private val link: String) : ClickableSpan() {

    override fun onClick(widget: View) {
        router.navigate(Uri.parse(link))
    }
}
