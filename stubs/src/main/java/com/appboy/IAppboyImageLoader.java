// Stand-in for the Appboy/Braze SDK (not served): the image loader the app plugs into the SDK.
package com.appboy;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.appboy.enums.AppboyViewBounds;
import com.appboy.models.IInAppMessage;
import com.appboy.models.cards.Card;

public interface IAppboyImageLoader {

    Bitmap getInAppMessageBitmapFromUrl(Context context, IInAppMessage inAppMessage, String imageUrl,
                                        AppboyViewBounds viewBounds);

    Bitmap getPushBitmapFromUrl(Context context, Bundle extras, String imageUrl, AppboyViewBounds viewBounds);

    void renderUrlIntoCardView(Context context, Card card, String imageUrl, ImageView imageView,
                               AppboyViewBounds viewBounds);

    void renderUrlIntoInAppMessageView(Context context, IInAppMessage inAppMessage, String imageUrl,
                                       ImageView imageView, AppboyViewBounds viewBounds);

    void setOffline(boolean isOffline);
}
