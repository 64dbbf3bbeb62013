package com.jalnenix.common.social.sharing

import android.graphics.Bitmap
import android.net.Uri

/**
 * What a sharing provider shares: text and url go into the shared text, and either an image file
 * (imageUri) or an image bitmap is attached.
 */
interface Shareable {
    val text: String?
    val url: String?
    val imageUri: Uri?
    val image: Bitmap?
}
