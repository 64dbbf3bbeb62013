package com.jalnenix.chelsea.screen.gallery

import com.jalnenix.chelsea.activity.BaseScreenActivityModule

/**
 * Screen module typed to the gallery Configuration; it adds nothing beyond the base module.
 */
internal class GalleryScreenModule : BaseScreenActivityModule<GalleryScreenContract.Configuration>()
