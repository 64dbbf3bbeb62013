// Stand-in for the AppsFlyer SDK (see AppsFlyerLib): starts a share link.
package com.appsflyer.share;

import android.content.Context;

public final class ShareInviteHelper {

    private ShareInviteHelper() {
    }

    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator();
    }
}
