/*
 * Shows a match check-in as a static picture. Each card owns an off-screen child holder that
 * MatchCheckinDelegate binds; that view is measured, drawn into a bitmap, scaled to the card's
 * width and set on the card's image view. Two maps share state between calls: viewHolders lets the
 * MatchCheckinDelegate callback find the card bound to a check-in and re-render it, and
 * bitmapsLoaders holds each card's pending render so it can be disposed. onBindViewHolder
 * registers the card before rendering, and onViewRecycled disposes the render and drops the
 * mapping.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.OneShotPreDrawListener
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.assumedWidth
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.delegate.matchcheckin.CheckInInfo
import com.jalnenix.chelsea.delegate.matchcheckin.MatchCheckinDelegate
import com.jalnenix.common.image.ImageUrlBuilder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import co.ix.chelsea.screens.common.ext.context

class FullProfileCheckInCardDelegate(urlBuilder: ImageUrlBuilder, debuggableSettings: DebuggableSettings) : BaseFullProfileSwimlaneCardDelegate<CheckInInfo>(
        1.5f,
        R.layout.delegate_full_profile_check_ins_filled_item) {

    /**
     * The callback re-renders whichever card is currently bound to the given check-in; if no card
     * is bound to it, nothing happens.
     */
    val matchCheckinDelegate: MatchCheckinDelegate = MatchCheckinDelegate(urlBuilder, debuggableSettings) { info: CheckInInfo ->
        viewHolders[info]?.also { holder -> calculateAndGenerateImage(holder) }
    }
    /**
     * Keeps at most one render per card, because each new render disposes the previous one.
     */
    val bitmapsLoaders = mutableMapOf<CheckInViewHolder, Disposable>()
    /**
     * A second card bound to an equal check-in replaces the first one here.
     */
    val viewHolders = mutableMapOf<CheckInInfo, CheckInViewHolder>()

    // Renders the view at its measured size and scales the result to the destination size
    private fun generateBitmapFrom(view: View, destWidth: Int, destHeight: Int): Bitmap {
        val checkins = MatchCheckinDelegate.measureCheckinView(view, 0.55f)
        val loadingBitmap = Bitmap.createBitmap(checkins.first, checkins.second, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(loadingBitmap))
        try {
            return Bitmap.createScaledBitmap(loadingBitmap, destWidth, destHeight, true)
        } finally {
            loadingBitmap.recycle()
        }
    }

    fun calculateAndGenerateImage(holder: CheckInViewHolder) {
        // Width is 0 before layout, so rendering waits for the first pre-draw, when the width is
        // known.
        if (holder.itemView.assumedWidth > 0) {
            loadImage(holder, holder.itemView.assumedWidth)
        } else {
            OneShotPreDrawListener.add(holder.itemView) { loadImage(holder, holder.itemView.assumedWidth) }
        }
    }

    fun loadImage(holder: CheckInViewHolder, viewWidth: Int) {
        // Height keeps the 0.55 width-to-height ratio, so a width of 330 gives a height of 600.
        val viewHeight = (viewWidth / 0.55f).toInt()
        bitmapsLoaders[holder]?.dispose()
        // The work is subscribed on the main thread because it measures and draws views.
        val disposable = Single.create<Bitmap> { emitter ->
            try {
                emitter.onSuccess(generateBitmapFrom(holder.childViewHolder.itemView, viewWidth, viewHeight))
            } catch (exception: Exception) {
                emitter.onError(exception)
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    holder.itemView.findViewById<ImageView>(R.id.image_view).setImageBitmap(it)
                },
                        { Timber.e(it) })
        bitmapsLoaders[holder] = disposable
    }

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, item: CheckInInfo) {
        val checkInInfo = item
        matchCheckinDelegate.onBindViewHolder((holder as CheckInViewHolder).childViewHolder, checkInInfo)
        viewHolders[checkInInfo] = holder
        calculateAndGenerateImage(holder)
    }

    override fun onViewRecycled(holder: SimpleDelegate.ViewHolder) {
        bitmapsLoaders.remove(holder)?.dispose()
        // The keys are gathered into a separate filtered map first, so removing them does not
        // change the map being filtered.
        val removeIds = viewHolders.filter { (_, value) -> value == holder }.keys
        removeIds.forEach(viewHolders::remove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, view: View): SimpleDelegate.ViewHolder {
        return CheckInViewHolder(matchCheckinDelegate, view)
                .also {
                    it.itemView.layoutParams.width = calculateItemWidth(it.context)
                }
    }

    class CheckInViewHolder(matchCheckinDelegate: MatchCheckinDelegate, itemView: View) : SimpleDelegate.ViewHolder(itemView) {
        /**
         * The FrameLayout serves only as an inflation parent; the child view is never attached and
         * is only drawn into bitmaps.
         */
        val childViewHolder: SimpleDelegate.ViewHolder = matchCheckinDelegate.onCreateViewHolder(FrameLayout(this.context)) // dummy parent used to create viewHolder properly
    }
}
