/*
 * Shows one photo-gallery slide in a zoomable image view inside the pager. Each view holder gets a
 * wrapped URL builder and a click listener calling the supplied onClick, both set once when it is
 * created. Binding then only loads the slide's image through the view's loading manager.
 */
package com.jalnenix.chelsea.screen.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R
import com.jalnenix.common.image.ConfigurableImageUrlBuilder
import com.jalnenix.common.image.ImageUrlBuilder
import com.jalnenix.common.image.zoom.ZoomableImageView

import io.swagger.client.model.PhotoGallerySlide

import kotlin.math.max

import kotlinx.android.synthetic.main.delegate_gallery_item.view.*

class GalleryItemDelegate(imageUrlBuilder: ImageUrlBuilder, private val onClick: () -> Unit) : SimpleDelegate<PhotoGallerySlide>(R.layout.delegate_gallery_item) {

    // Requests square images sized by the larger side so the zoomable view can scale freely
    private val imageUrlBuilder = object : ConfigurableImageUrlBuilder {
        override fun isSizeNecessary(imageModel: Any): Boolean {
            return false
        }

        override fun buildUrl(imageModel: Any, width: Int, height: Int): String? {
            // Uses the larger side for both dimensions and asks the injected builder for that
            // size: a 1080×720 request becomes 1080×1080.
            val max = max(width, height)
            return imageUrlBuilder.buildUrl(imageModel, max, max)
        }

        // Config creation is passed through only when the injected builder supports it; otherwise
        // no config is returned.
        override fun createConfig(context: Context, attrs: AttributeSet?, defStyleAttr: Int): Any? {
            return if (imageUrlBuilder is ConfigurableImageUrlBuilder) {
                imageUrlBuilder.createConfig(context, attrs, defStyleAttr)
            } else {
                null
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, data: PhotoGallerySlide) {
        val item = data

        with(holder) {
            containerView.delegate_gallery_item_image_view.imageModelLoadingManager.load(item.image)
        }
    }

    // This setup lives here rather than in onBindViewHolder, so recycled holders keep the same
    // builder and listener and each bind only swaps the image.
    override fun onCreateViewHolder(parent: ViewGroup, view: View): ViewHolder {
        return super.onCreateViewHolder(parent, view).apply {
            with(containerView) {
                delegate_gallery_item_image_view.imageModelLoadingManager.imageUrlBuilder = imageUrlBuilder
                delegate_gallery_item_image_view.setOnClickListener { onClick() }
            }
        }
    }
}
