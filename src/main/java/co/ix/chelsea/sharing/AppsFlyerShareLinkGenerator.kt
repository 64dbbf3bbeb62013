/*
 * Builds a share link with the AppsFlyer invite helper and returns it as an RxJava Single. The
 * preview image is sized from the bootstrap's sharing settings. The deep link path is set as the
 * generator's path and is also added as two parameters under the cfcapp scheme. The response
 * listener ends the Single with the link URL, or fails it with a RuntimeException that carries the
 * error message.
 */
package co.ix.chelsea.sharing

import android.content.Context
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.jalnenix.common.image.ImageUrlBuilder
import io.reactivex.Single
import io.swagger.client.model.Image
import io.swagger.client.model.MultilangBootstrap

class AppsFlyerShareLinkGenerator constructor(private val context: Context, private val imageUrlBuilder: ImageUrlBuilder, private val bootstrap: MultilangBootstrap) {

    fun generateSharingUrl(title: String, description: String, imageModel: Any, deeplinkPath: String): Single<String> {
        // Everything runs inside create, so nothing is requested until subscription, and each
        // subscription builds a new generator and makes its own link request.
        return Single.create<String> { emitter ->
            val imageSize = bootstrap.sharing.imageSize
            val imageUrl = imageUrlBuilder.buildUrl(imageModel, imageSize.width, imageSize.height)
            val linkGenerator = ShareInviteHelper.generateInviteUrl(context)
            linkGenerator.setBrandDomain("share-links.example")
            linkGenerator.setDeeplinkPath(deeplinkPath)
            linkGenerator.setBaseDeeplink("cfcapp://")

            linkGenerator.addParameter("af_og_title", title)
            linkGenerator.addParameter("af_og_image", imageUrl)
            linkGenerator.addParameter("af_og_description", description)
            linkGenerator.addParameter("af_dp", "cfcapp://$deeplinkPath")
            linkGenerator.addParameter("deep_link_sub1", "cfcapp://$deeplinkPath")

            linkGenerator.addParameter("is_retargeting", "true")

            val listener = object : CreateOneLinkHttpTask.ResponseListener {
                override fun onResponse(url: String) {
                    emitter.onSuccess(url)
                }

                override fun onResponseError(errorMessage: String) {
                    emitter.onError(RuntimeException("Failed to get AppsFlyer link to share with error: $errorMessage"))
                }
            }
            // The Single stays pending until one of the listener callbacks fires.
            linkGenerator.generateLink(context, listener)
        }
    }

}
