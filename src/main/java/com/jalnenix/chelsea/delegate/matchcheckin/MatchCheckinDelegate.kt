/*
 * Binds a CheckInInfo into the match check-in layout. Text fields are set directly, and each image
 * goes through loadImage, which builds a sized URL, fetches a decoded bitmap through the Fresco
 * pipeline and sets a copy of it on the UI thread. Every fetch is recorded under its ViewHolder in
 * imageLoaders, and onViewRecycled closes those fetches so a reused view stops receiving their
 * results. The optional onImageLoaded callback fires after each image arrives. The companion's
 * measureCheckinView forces a measure and layout pass on a view that has not been laid out yet and
 * reports its size.
 */
package com.jalnenix.chelsea.delegate.matchcheckin

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.assumedWidth

import com.chelseafc.the5thstand.R

import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.common.image.ImageUrlBuilder

import io.swagger.client.model.Image

class MatchCheckinDelegate(
    val urlBuilder: ImageUrlBuilder,
    val debuggableSettings: DebuggableSettings,
    val onImageLoaded: ((CheckInInfo) -> Unit)?
) : SimpleDelegate<CheckInInfo>(R.layout.delegate_match_check_in) {

    /**
     * Holds every fetch started for a holder until that holder is recycled; rebinding without
     * recycling appends to the same list instead of replacing it.
     */
    val imageLoaders = mutableMapOf<ViewHolder, MutableList<DataSource<CloseableReference<CloseableImage>>>>()

    override fun onViewRecycled(holder: ViewHolder) {
        // Removing and closing cancels pending fetches, so a late result can't land in a view that
        // now shows other data.
        imageLoaders.remove(holder)?.forEach { it.close() }
    }

    /**
     * A null image clears the view without fetching. Otherwise the height given to the URL builder
     * is the first positive value of laid-out height, layout-param height and measured height.
     */
    fun loadImage(imageView: ImageView, holder: ViewHolder, image: Image?, data: CheckInInfo) {
        if (image == null) {
            imageView.setImageDrawable(null)
        } else {
            urlBuilder.buildUrl(
                image,
                imageView.assumedWidth,
                when {
                    imageView.height > 0 -> imageView.height
                    imageView.layoutParams.height > 0 -> imageView.layoutParams.height
                    imageView.measuredHeight > 0 -> imageView.measuredHeight
                    else -> {
                        // Last resort: an unspecified measure gives the content's natural height.
                        // A view with height 0, WRAP_CONTENT params (a negative value) and no
                        // earlier measure passes -1 if this measure still reports 0.
                        imageView.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        if (imageView.measuredHeight > 0) imageView.measuredHeight else -1
                    }
                }
            )?.let { Uri.parse(it) }?.let {
                // If the builder returns no URL, no fetch starts and the view keeps whatever image
                // it already had.
                ImageRequestBuilder.newBuilderWithSource(it).apply {
                    setLocalThumbnailPreviewsEnabled(true)
                    // FULL_FETCH allows a network download when the image is in no cache.
                    setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    setProgressiveRenderingEnabled(false)
                }.build().let {
                    val dataFetchDataSource =
                        Fresco.getImagePipeline().fetchDecodedImage(it, imageView.context, ImageRequest.RequestLevel.FULL_FETCH, null, null)
                    // The fetch is recorded before subscribing, so onViewRecycled can close it
                    // even if no result has arrived yet.
                    imageLoaders[holder] = (imageLoaders[holder] ?: mutableListOf()).apply { add(dataFetchDataSource) }
                    val dataSubscriber = object : BaseBitmapDataSubscriber() {
                        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                            imageView.setImageBitmap(null)
                        }

                        override fun onNewResultImpl(bitmap: Bitmap?) {
                            bitmap?.let {
                                // The pipeline's bitmap is only valid inside this callback, so the
                                // view is given a mutable copy instead.
                                imageView.setImageBitmap((it.copy(it.config, true)))
                                // Fires once for each delivered bitmap, so one bind with several
                                // images present calls it several times with the same data.
                                onImageLoaded?.invoke(data)
                            }
                        }
                    }
                    // Callbacks run on the UI thread, which the ImageView updates require.
                    dataFetchDataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance())
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, data: CheckInInfo) {
        holder.containerView.findViewById<TextView>(R.id.competition_label).text = data.competitionName
        holder.containerView.findViewById<TextView>(R.id.match_datetime).text = data.matchDate
        holder.containerView.findViewById<TextView>(R.id.season_label_left).text = data.seasonName
        holder.containerView.findViewById<TextView>(R.id.season_label_right).text = data.seasonName
        loadImage(holder.containerView.findViewById<ImageView>(R.id.check_in_info_header), holder, data.headerImage, data)
        loadImage(holder.containerView.findViewById<ImageView>(R.id.home_team_logo), holder, data.homeTeamLogo, data)
        loadImage(holder.containerView.findViewById<ImageView>(R.id.away_team_logo), holder, data.awayTeamLogo, data)
        // Only as many sponsor slots as there are images, up to three, are made visible; every
        // slot's previous image is cleared first.
        listOf<ImageView>(
            holder.containerView.findViewById(R.id.first_sponsor_logo),
            holder.containerView.findViewById(R.id.second_sponsor_logo),
            holder.containerView.findViewById(R.id.third_sponsor_logo)
        ).also { sponsors -> sponsors.forEach { it.setImageDrawable(null) }; data.sponsorImages?.take(sponsors.size)?.forEachIndexed { i, image -> sponsors[i].visibility = View.VISIBLE;loadImage(sponsors[i], holder, image, data) } }
    }


    companion object {
        /**
         * Returns the view's current width and height unless both are non-positive. Only then does
         * it run two measure passes: first unspecified, to get the natural height, then with width
         * capped at that height times checkinHeightRatio and height capped at the natural height.
         * For example, a natural height of 400 and a ratio of 1.5 give a width cap of 600.
         */
        @JvmStatic
        fun measureCheckinView(
            view: View,
            checkinHeightRatio: Float
        ): Pair<Int, Int> {
            // something is wrong here. The checkin view was not measured yet
            var checkinWidth = view.width
            var checkinHeight = view.height
            if (checkinHeight <= 0 && checkinWidth <= 0) {
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        (view.measuredHeight * checkinHeightRatio).toInt(),
                        View.MeasureSpec.AT_MOST
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        view.measuredHeight,
                        View.MeasureSpec.AT_MOST
                    )
                )
                // Laying out at the origin gives the subcontainer a real width and height to read
                // below.
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)

                // Inner size of the subcontainer: a 600-pixel width with 16 padding on each side
                // measures the content at exactly 568.
                val infoContainerWidth =
                    view.findViewById<FrameLayout>(R.id.check_in_info_subcontainer).width - view.findViewById<FrameLayout>(R.id.check_in_info_subcontainer).paddingStart - view.findViewById<FrameLayout>(R.id.check_in_info_subcontainer).paddingEnd
                val infoContainerHeight =
                    view.findViewById<FrameLayout>(R.id.check_in_info_subcontainer).height - view.findViewById<FrameLayout>(R.id.check_in_info_subcontainer).paddingTop - view.findViewById<FrameLayout>(R.id.check_in_info_subcontainer).paddingBottom
                // measure the content within the container's inner bounds so that constrained children get an accurate width
                view.findViewById<RelativeLayout>(R.id.check_in_info_content).measure(
                    View.MeasureSpec.makeMeasureSpec(
                        infoContainerWidth,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        infoContainerHeight,
                        View.MeasureSpec.AT_MOST
                    )
                )
                // Lays out the content so its children get positions as well as sizes.
                view.findViewById<RelativeLayout>(R.id.check_in_info_content).layout(
                    0,
                    0,
                    view.findViewById<RelativeLayout>(R.id.check_in_info_content).measuredWidth,
                    view.findViewById<RelativeLayout>(R.id.check_in_info_content).measuredHeight
                )
                // Reports the outer view's measured size; the content's inner pass doesn't
                // re-measure the outer view.
                checkinHeight = view.measuredHeight
                checkinWidth = view.measuredWidth
            }
            return Pair(checkinWidth, checkinHeight)

        }
    }
}
