/*
 * Binds a bare Image model by handing it straight to the image view's loading manager, with no
 * caption or click handling.
 */
package com.jalnenix.chelsea.delegate.components

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import io.swagger.client.model.Image
import kotlinx.android.synthetic.main.delegate_image.view.*

class ImageDelegate : SimpleDelegate<Image>(R.layout.delegate_image) {
	override fun onBindViewHolder(holder: ViewHolder, data: Image) {
		holder.containerView.image.imageModelLoadingManager.load(data)
	}
}
