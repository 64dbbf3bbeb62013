/*
 * Shows each check-in as a static image instead of a live view. Binding passes the CheckInInfo to
 * an off-screen MatchCheckinDelegate child view, draws that view into a bitmap scaled to the
 * card's width, and sets the bitmap on the card's image_view. Two maps hold shared state:
 * viewHolders lets the child delegate's update callback find the card to redraw by its
 * CheckInInfo, and bitmapsLoaders keeps at most one pending render per holder, which a new render
 * or recycling disposes. When the card has no width yet, rendering waits for the pre-draw pass.
 */
package com.jalnenix.chelsea.screen.usercheckins.delegate

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.BaseDelegate
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.assumedWidth
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.delegate.matchcheckin.CheckInInfo
import com.jalnenix.chelsea.delegate.matchcheckin.MatchCheckinDelegate
import com.jalnenix.common.image.ImageUrlBuilder
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.TeamConfig
import timber.log.Timber

class MatchCardDelegate(
    urlBuilder: ImageUrlBuilder,
    debuggableSettings: DebuggableSettings,
    val forTeam: TeamConfig.KindEnum,
    val onClick: (matchId: Int) -> Unit
) : BaseDelegate<CheckinData, MatchCardDelegate.MatchViewHolder>(R.layout.delegate_user_checkins_match_card) {
    // Regenerates the card image once the child check-in view has updated its content
    val matchCheckinDelegate = MatchCheckinDelegate(urlBuilder, debuggableSettings) {
        // Cards that were recycled have already been removed from the map, so updates for them are
        // ignored.
        val viewHolder = viewHolders[it]
        if (viewHolder != null) {
            calculateAndGenerateImage(viewHolder)
        }
    }

    class MatchViewHolder(matchCheckinDelegate: MatchCheckinDelegate, itemView: View) : SimpleDelegate.ViewHolder(itemView) {
        /**
         * The child view is created with a new FrameLayout as parent, not the RecyclerView, so it
         * is only used to draw bitmaps.
         */
        val childViewHolder: SimpleDelegate.ViewHolder = matchCheckinDelegate.onCreateViewHolder(FrameLayout(itemView.context))
    }

    val bitmapsLoaders = mutableMapOf<MatchViewHolder, Disposable>()
    val viewHolders = mutableMapOf<CheckInInfo, MatchViewHolder>()

    override fun onBindViewHolder(holder: MatchViewHolder, data: CheckinData) {
        holder.itemView.setOnClickListener {
            onClick(data.matchId)
        }
        // Registering by CheckInInfo lets the child delegate's update callback find this holder
        // later.
        viewHolders[data.checkInInfo] = holder
        this.matchCheckinDelegate.onBindViewHolder(holder.childViewHolder, data.checkInInfo)
        calculateAndGenerateImage(holder)
    }

    fun calculateAndGenerateImage(holder: MatchViewHolder) {
        holder.itemView.apply {
            // With no positive width yet, the width is read again just before the next draw.
            if (assumedWidth > 0) {
                loadImage(holder, assumedWidth)
            } else {
                doOnPreDraw {
                    loadImage(holder, assumedWidth)
                }
            }
        }
    }

    fun loadImage(holder: MatchViewHolder, viewWidth: Int) {
        // Height derives from width, for example 550 / 0.55 = 1000 px; toInt truncates any
        // fraction.
        val viewHeight = (viewWidth / SCREENSHOT_SCALE).toInt()
        // Cancels a render still pending for this holder so an older bitmap cannot replace the
        // newer one.
        bitmapsLoaders[holder]?.dispose()
        val d = Single.create<Bitmap> { emitter ->
            try {
                val currentView = holder.childViewHolder.itemView
                emitter.onSuccess(generateBitmapFrom(currentView, viewWidth, viewHeight))
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                holder.itemView.findViewById<ImageView>(R.id.image_view).setImageBitmap(it)
            }, { Timber.e(it) })
        bitmapsLoaders[holder] = d
    }

    // Draws the view into a bitmap of its measured size and scales it to the requested size
    private fun generateBitmapFrom(currentView: View, destWidth: Int, destHeight: Int): Bitmap {
        // The drawing size comes from measureCheckinView using the same scale as the target size.
        val (measuredWidth, measuredHeight) = MatchCheckinDelegate.measureCheckinView(currentView, SCREENSHOT_SCALE)
        val b = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        currentView.draw(c)
        return try {
            Bitmap.createScaledBitmap(b, destWidth, destHeight, true)
        } finally {
            // Frees the full-size bitmap even when scaling throws.
            b.recycle()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, view: View): MatchViewHolder {
        return MatchViewHolder(matchCheckinDelegate, view)
    }

    override fun onViewRecycled(holder: MatchViewHolder) {
        bitmapsLoaders.remove(holder)?.dispose()
        // The map is keyed by CheckInInfo, so entries are found by value; filterValues returns a
        // copy, which keeps removal during iteration allowed.
        viewHolders.filterValues { it == holder }
            .keys
            .forEach { viewHolders.remove(it) }
    }

    override fun suitFor(position: Int, data: Any): Boolean {
        // Items that are not CheckinData yield null, which never equals the non-null forTeam.
        return (data as? CheckinData)?.team == forTeam
    }
}

/**
 * Width-to-height ratio of the card image, also given to measureCheckinView.
 */
private const val SCREENSHOT_SCALE = 0.55f
