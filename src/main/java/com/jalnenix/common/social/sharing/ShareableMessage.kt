package com.jalnenix.common.social.sharing

import android.graphics.Bitmap
import android.net.Uri

/**
 * A [Shareable] filled in field by field; dialogTitle is the title of the share chooser.
 */
class ShareableMessage : Shareable {
    override var text: String? = null
    override var url: String? = null
    override var imageUri: Uri? = null
    override var image: Bitmap? = null
    var dialogTitle: String? = null
}
