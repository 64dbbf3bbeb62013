/*
 * Fresco postprocessor that rounds all four corners of the decoded bitmap in place with one
 * radius, using the native rounding filter. The radius is part of the cache key. Instances with
 * equal radii therefore share cached postprocessed images, and different radii stay apart.
 */
package com.jalnenix.chelsea.screen.editprofile

import android.graphics.Bitmap
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.imagepipeline.nativecode.NativeRoundingFilter
import com.facebook.imagepipeline.request.BasePostprocessor

class EqualRoundedCornersPostprocessor(private val radius: Int) : BasePostprocessor() {

    /**
     * Built lazily once per instance. The key text is the class name and the radius.
     */
    private val mCacheKey: CacheKey by lazy {
        SimpleCacheKey(EqualRoundedCornersPostprocessor::class.java.simpleName + ":" + radius)
    }

    override fun getPostprocessorCacheKey(): CacheKey {
        return mCacheKey
    }

    override fun process(bitmap: Bitmap) {
        NativeRoundingFilter.addRoundedCorners(bitmap, radius, radius, radius, radius)
    }
}
