/*
 * Sharing provider that gets its share intents from the inherited ActionIntentSharingProvider and
 * exposes its context and router to callers. It also holds the flags that SharingManager adds to
 * the chooser, plus a helper that copies a file.
 */
package co.ix.chelsea.sharing

import android.content.Context
import android.content.Intent
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.jalnenix.common.social.sharing.ActionIntentSharingProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import javax.inject.Inject

class ChelseaSharingProvider @Inject constructor(val context: Context, val router: UriRouter) : ActionIntentSharingProvider(context) {
    /**
     * FLAG_ACTIVITY_NEW_TASK is what lets the chooser be started from a Context that is not an
     * Activity.
     */
    val SHARE_ACTIVITY_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_FORWARD_RESULT or Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP or Intent.FLAG_ACTIVITY_NEW_DOCUMENT

    @Throws(IOException::class)
    fun copyFile(sourceFile: File, destFile: File): Boolean {
        // The copy runs only when the destination does not exist yet; an existing destination is
        // left untouched and the method returns false.
        if (!destFile.exists()) {
            destFile.createNewFile()
            var sourceChannel: FileChannel? = null
            var destinationChannel: FileChannel? = null
            try {
                sourceChannel = FileInputStream(sourceFile).channel
                destinationChannel = FileOutputStream(destFile).channel
                destinationChannel!!.transferFrom(sourceChannel, 0, sourceChannel!!.size())
            } finally {
                sourceChannel?.close()
                destinationChannel?.close()
            }
            return true
        }
        return false
    }

}
