// Stand-in for the Appboy/Braze SDK (not served): the action that opens a message's URI. It opens
// the URI with an ACTION_VIEW intent (this build has no SDK web view screen, so a web link goes to
// the browser too).
package com.appboy.ui.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.appboy.support.AppboyLogger;

public class UriAction {

    private static final String TAG = AppboyLogger.getBrazeLogTag(UriAction.class);

    private final Uri uri;
    private final Bundle extras;
    private boolean useWebView;

    public UriAction(Uri uri, Bundle extras, boolean useWebView) {
        this.uri = uri;
        this.extras = extras;
        this.useWebView = useWebView;
    }

    public UriAction(UriAction original) {
        this(original.uri, original.extras, original.useWebView);
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public boolean getUseWebView() {
        return useWebView;
    }

    public void setUseWebView(boolean useWebView) {
        this.useWebView = useWebView;
    }

    /**
     * Unlike the SDK's own action, which shows an http or https link in its web view screen when
     * useWebView is true, execute never reads that flag, so setting it changes nothing here.
     */
    public void execute(Context context) {
        if (context == null || uri == null) {
            AppboyLogger.w(TAG, "Nothing to open: context or uri is null");
            return;
        }
        openUriWithActionView(context, uri, extras);
    }

    protected void openUriWithActionView(Context context, Uri uri, Bundle extras) {
        Intent intent = getActionViewIntent(context, uri, extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            AppboyLogger.w(TAG, "No activity can open " + uri);
        }
    }

    protected Intent getActionViewIntent(Context context, Uri uri, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
