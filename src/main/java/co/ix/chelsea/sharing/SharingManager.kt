/*
 * Opens the system chooser for a text message that can carry a URL and an image. It asks the
 * provider for the base share intent and lists every activity that can handle it. It then makes
 * one copy of the intent per handler, pinned to that handler's package; Facebook packages get the
 * URL as their text. These copies go into the chooser as initial intents, and when there are none,
 * only a warning is logged.
 */
package co.ix.chelsea.sharing

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import com.jalnenix.common.social.sharing.ShareableMessage
import javax.inject.Inject
import timber.log.Timber

class SharingManager @Inject constructor(private val sharingProvider: ChelseaSharingProvider) {

    fun share(link: String, url: String?, imageUrl: String?) {
        val shareableObject = ShareableMessage()
        shareableObject.text = link
        // A null url or imageUrl leaves that field of the message unset.
        url?.let { shareableObject.url = url }
        imageUrl?.let { shareableObject.imageUri = Uri.parse(imageUrl) }

        val intents = ArrayList<Intent>()
        val shareIntent = sharingProvider.getShareIntent(shareableObject)
        val resolveInfos = sharingProvider.context.packageManager.queryIntentActivities(shareIntent, 0)
        if (resolveInfos.isNotEmpty()) {
            for (info in resolveInfos) {
                val packageName = info.activityInfo.packageName
                val intent = Intent(shareIntent)
                // Facebook gets the plain url as the shared text
                if (packageName.startsWith("com.facebook")) {
                    intent.putExtra(Intent.EXTRA_TEXT, shareableObject.url)
                }
                intent.setPackage(packageName)
                intents.add(intent)
            }
        } else {
            Timber.w("No apps to handle %s", shareIntent)
        }

        if (intents.isNotEmpty()) {
            val chooserIntents = intents.toMutableList()
            // On API 29 and above, a fresh unpinned intent is the chooser target and every copy
            // stays as an initial intent. Below 29, the first copy is removed and becomes the
            // target, so three handlers leave two initial intents.
            val chooserTarget = if (Build.VERSION.SDK_INT >= 29) {
                sharingProvider.getShareIntent(shareableObject)
            } else {
                chooserIntents.removeAt(0)
            }
            val chooser = Intent.createChooser(chooserTarget, shareableObject.dialogTitle)
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, chooserIntents.toTypedArray<Parcelable>())
            // The provider's flags include NEW_TASK, so the chooser can start from the provider's
            // context.
            chooser.addFlags(sharingProvider.SHARE_ACTIVITY_FLAGS)
            sharingProvider.context.startActivity(chooser)
        } else {
            Timber.w("No apps to handle %s", sharingProvider.getShareIntent(shareableObject))
        }
    }
}
