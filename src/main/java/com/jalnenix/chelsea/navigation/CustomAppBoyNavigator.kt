/*
 * Customises how the Braze navigator handles URI and news feed actions. For a URI action, a URL
 * that contains the Play Store host has web view use turned off. The action is then wrapped in
 * CustomUriAction and executed. That subclass changes only the action-view path: it adds task
 * flags and starts the activity only if one resolves the intent, logging a warning otherwise. News
 * feed actions run unchanged.
 */
package com.jalnenix.chelsea.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.appboy.support.AppboyLogger
import com.appboy.support.StringUtils
import com.appboy.ui.AppboyNavigator
import com.appboy.ui.actions.NewsfeedAction
import com.appboy.ui.actions.UriAction

class CustomAppBoyNavigator : AppboyNavigator() {

    override fun gotoUri(context: Context?, uriAction: UriAction?) {
        // When the action or its URI is null, the string is null, the Play Store check is skipped,
        // and a null action is dropped without executing.
        val urlString = uriAction?.uri?.toString()
        // Play Store links are opened outside the web view
        if (!StringUtils.isNullOrBlank(urlString) && urlString!!.contains(HOST_PLAY)) {
            uriAction!!.setUseWebView(false)
        }
        if (uriAction != null) {
            CustomUriAction(uriAction).execute(context)
        }
    }

    override fun gotoNewsFeed(context: Context?, newsfeedAction: NewsfeedAction?) {
        newsfeedAction!!.execute(context)
    }

    class CustomUriAction(action: UriAction) : UriAction(action) {
        override fun openUriWithActionView(
            context: Context?,
            uri: Uri?,
            extras: Bundle?
        ) {
            val intent = getActionViewIntent(context, uri, extras)
            // NEW_TASK allows the start from a non-Activity context, while SINGLE_TOP with
            // CLEAR_TOP reuses a matching activity already in the task and clears those above it.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
            // Checking resolution first means an unhandled deep link is logged rather than raising
            // ActivityNotFoundException.
            if (intent.resolveActivity(context!!.packageManager) != null) {
                context.startActivity(intent)
            } else {
                AppboyLogger.w(TAG, "Could not find appropriate activity to open for deep link $uri.")
            }
        }
    }

    companion object {
        @JvmField
        val TAG: String = AppboyLogger.getBrazeLogTag(CustomAppBoyNavigator::class.java)
        /**
         * The test is a substring match on the whole URL, so the host can appear anywhere in it,
         * including a path or query.
         */
        private const val HOST_PLAY = "play.google.com"
    }
}
