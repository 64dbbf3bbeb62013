/*
 * Binds an ImageComponent by loading its image and showing the caption text only when the
 * component has one.
 */
package com.jalnenix.chelsea.delegate.components

import android.view.View
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import io.swagger.client.model.ImageComponent
import kotlinx.android.synthetic.main.delegate_image_component.view.*

class ImageComponentDelegate : SimpleDelegate<ImageComponent>(R.layout.delegate_image_component) {
	override fun onBindViewHolder(holder: ViewHolder, data: ImageComponent) {
		// Both branches set visibility, so a recycled view never keeps a caption from an earlier
		// item.
		if (data.caption != null) {
			holder.containerView.caption.text = data.caption
			holder.containerView.caption.visibility = View.VISIBLE
		} else {
			holder.containerView.caption.visibility = View.GONE
		}
		holder.containerView.image.imageModelLoadingManager.load(data.image)
	}
}
