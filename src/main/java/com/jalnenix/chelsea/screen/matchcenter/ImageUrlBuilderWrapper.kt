/*
 * Decorates another image URL builder so that each requested URL gets a height computed from the
 * width, ignoring the height passed in. For example, width 1920 gives 1920 / 1.777 = 1080.4,
 * truncated to 1080. Size checks pass straight through to the wrapped builder.
 */
package com.jalnenix.chelsea.screen.matchcenter

import android.content.Context
import android.util.AttributeSet
import com.jalnenix.common.image.ConfigurableImageUrlBuilder
import com.jalnenix.common.image.ImageUrlBuilder

class ImageUrlBuilderWrapper(private val urlBuilder: ImageUrlBuilder) : ConfigurableImageUrlBuilder {
    /**
     * Yields null when the wrapped builder does not implement the configurable interface.
     */
    override fun createConfig(context: Context, attrs: AttributeSet?, defStyleAttr: Int): Any? =
            (urlBuilder as? ConfigurableImageUrlBuilder)?.createConfig(context, attrs, defStyleAttr)

    // height is derived from the width using a 16:9 ratio
    override fun buildUrl(imageModel: Any, width: Int, height: Int): String? =
            urlBuilder.buildUrl(imageModel, width, (width / 1.777).toInt())

    override fun isSizeNecessary(imageModel: Any): Boolean {
        return urlBuilder.isSizeNecessary(imageModel)
    }
}
