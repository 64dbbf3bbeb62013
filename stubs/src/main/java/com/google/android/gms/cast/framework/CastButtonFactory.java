// Stand-in for the Cast framework (see CastContext): sets up a menu's media route button to look for devices that
// run the cast options' receiver application.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.media.MediaRouteSelector;
import com.google.android.gms.cast.CastMediaControlIntent;

/**
 * Fails unless the item has a media route provider, and sets its selector only if
 * getSharedInstance(Context) already made the cast context, because the no-argument lookup used
 * here never makes one.
 */
public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null || !(MenuItemCompat.getActionProvider(item) instanceof MediaRouteActionProvider)) {
            throw new IllegalArgumentException("The menu item " + menuResourceId + " has no media route action provider");
        }
        CastContext castContext = CastContext.getSharedInstance();
        if (castContext != null) {
            ((MediaRouteActionProvider) MenuItemCompat.getActionProvider(item)).setRouteSelector(new MediaRouteSelector.Builder()
                    .addControlCategory(CastMediaControlIntent.categoryForCast(castContext.getCastOptions().getReceiverApplicationId()))
                    .build());
        }
        return item;
    }
}
