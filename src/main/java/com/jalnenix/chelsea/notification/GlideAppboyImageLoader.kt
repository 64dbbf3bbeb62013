/*
 * Adapts the Appboy image-loading interface onto Glide, ignoring the supplied bounds, message and
 * card. Both bitmap callbacks share a blocking fetch, and both view callbacks share an
 * asynchronous render into an ImageView. setOffline replaces the shared RequestOptions, so it
 * changes every load started afterwards.
 */
package com.jalnenix.chelsea.notification

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView

import com.appboy.IAppboyImageLoader
import com.appboy.enums.AppboyViewBounds
import com.appboy.models.IInAppMessage
import com.appboy.models.cards.Card
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import timber.log.Timber

class GlideAppboyImageLoader : IAppboyImageLoader {

  private var requestOptions: RequestOptions = RequestOptions()

  override fun getInAppMessageBitmapFromUrl(
    context: Context,
    inAppMessage: IInAppMessage,
    imageUrl: String,
    bounds: AppboyViewBounds?
  ): Bitmap? {
    return getBitmapFromUrl(context, imageUrl)
  }

  override fun getPushBitmapFromUrl(
    context: Context,
    extras: Bundle?,
    imageUrl: String,
    bounds: AppboyViewBounds?
  ): Bitmap? {
    return getBitmapFromUrl(context, imageUrl)
  }

  override fun renderUrlIntoCardView(
    context: Context,
    card: Card?,
    imageUrl: String,
    imageView: ImageView,
    bounds: AppboyViewBounds?
  ) {
    renderUrlIntoView(context, imageUrl, imageView)
  }

  override fun renderUrlIntoInAppMessageView(
    context: Context,
    parent: IInAppMessage,
    imageUrl: String,
    imageView: ImageView,
    bounds: AppboyViewBounds?
  ) {
    renderUrlIntoView(context, imageUrl, imageView)
  }

  override fun setOffline(isOffline: Boolean) {
    // When true, Glide serves loads only from its cache, and a load fails if the image is not
    // cached.
    requestOptions = requestOptions.onlyRetrieveFromCache(isOffline)
  }

  /**
   * submit().get() blocks the calling thread until Glide finishes; any failure is logged and
   * returned as null.
   */
  fun getBitmapFromUrl(context: Context, imageUrl: String): Bitmap? = try {
    Glide.with(context)
      .asBitmap()
      .apply(requestOptions)
      .load(imageUrl)
      .submit()
      .get()
  } catch (e: Exception) {
    Timber.e(e, "Failed to retrieve bitmap at url: $imageUrl")
    null
  }

  /**
   * Returns immediately, and Glide fills the view when the load completes.
   */
  fun renderUrlIntoView(context: Context, url: String, imageView: ImageView) {
    Glide.with(context)
      .load(url)
      .apply(requestOptions)
      .into(imageView)
  }
}
