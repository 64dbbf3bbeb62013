/*
 * Binds a PhotoGallery to a grid of up to four image slots plus an overflow counter, and reports
 * taps to the constructor callback as the gallery and a zero-based slide index. onBindViewHolder
 * first attaches one shared listener and hides the counter. It then picks a layout by slide count
 * through prepareLayout and loads the slide images. prepareLayout moves two guidelines, sets the
 * aspect ratio of slots two to four, and shows or hides the fourth slot.
 */
package com.jalnenix.chelsea.delegate.components

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import io.swagger.client.model.PhotoGallery
import kotlinx.android.synthetic.main.delegate_gallery.view.*

class GalleryDelegate(val onClick : (PhotoGallery, Int) -> Unit) : SimpleDelegate<PhotoGallery>(R.layout.delegate_gallery) {
	override fun onBindViewHolder(holder: ViewHolder, data: PhotoGallery) {
		// With null slides the bind returns before listeners, layout or images are touched, so the
		// view keeps whatever an earlier bind left on it.
		val slides = data.slides ?: return

		// The counter shares the last slot, so it opens the gallery at the fourth slide
		val onClickListener = View.OnClickListener { v ->
			when (v.id) {
				R.id.image_1 -> onClick(data, 0)
				R.id.image_2 -> onClick(data, 1)
				R.id.image_3 -> onClick(data, 2)
				R.id.image_4 -> onClick(data, 3)
				R.id.image_counter -> onClick(data, 3)
			}
		}

		holder.containerView.image_1.setOnClickListener(onClickListener)
		holder.containerView.image_2.setOnClickListener(onClickListener)
		holder.containerView.image_3.setOnClickListener(onClickListener)
		holder.containerView.image_4.setOnClickListener(onClickListener)
		holder.containerView.image_counter.setOnClickListener(onClickListener)

		// The counter is reset first so a recycled view never keeps a count from a larger gallery;
		// only the more-than-four branch shows it again.
		holder.containerView.image_counter.visibility = View.GONE

		if (slides.size < 4) {
			// Below four slides the guidelines sit at 50% and 100% with 1.5:1 slots; getOrNull
			// yields null for absent slides, so with two slides image_3 is given null.
			prepareLayout(holder, 0.5f, 1f, "1.5:1", true)
			holder.containerView.image_1.imageModelLoadingManager.load(slides.getOrNull(0)?.image)
			holder.containerView.image_2.imageModelLoadingManager.load(slides.getOrNull(1)?.image)
			holder.containerView.image_3.imageModelLoadingManager.load(slides.getOrNull(2)?.image)
		} else {
			prepareLayout(holder, 0.333f, 0.666f, "1:1", true)
			holder.containerView.image_1.imageModelLoadingManager.load(slides.getOrNull(0)?.image)
			holder.containerView.image_2.imageModelLoadingManager.load(slides.getOrNull(1)?.image)
			holder.containerView.image_3.imageModelLoadingManager.load(slides.getOrNull(2)?.image)
			holder.containerView.image_4.imageModelLoadingManager.load(slides.getOrNull(3)?.image)
			// For example, seven slides show four images and a counter formatted with "3", the
			// number of slides not shown.
			if (slides.size > 4) {
				holder.containerView.image_counter.visibility = View.VISIBLE
				holder.containerView.image_counter.text = holder.containerView.resources.getString(R.string.format_image_counter_format, (slides.size - 4).toString())
			}
		}
	}

	// The casts require each view's layout params to be ConstraintLayout params; any other parent
	// makes them throw ClassCastException.
	fun prepareLayout(holder: ViewHolder, guidePercent: Float, guidePercentRight: Float, dimensionRatio: String, visible: Boolean) {
		(holder.containerView.guideline_left.layoutParams as ConstraintLayout.LayoutParams).guidePercent = guidePercent
		(holder.containerView.guideline_right.layoutParams as ConstraintLayout.LayoutParams).guidePercent = guidePercentRight
		(holder.containerView.image_2.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = dimensionRatio
		(holder.containerView.image_3.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = dimensionRatio
		(holder.containerView.image_4.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = dimensionRatio
		holder.containerView.image_4.visibility = if (visible) View.VISIBLE else View.GONE
	}
}
