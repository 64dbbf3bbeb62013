/*
 * Binds a Video item. It shows a caption only when there is a title, picks a thumbnail from the
 * available sources, and sends the nested VideoCard to onClick when the image is tapped.
 */
package com.jalnenix.chelsea.delegate.components

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import io.swagger.client.model.Video
import io.swagger.client.model.VideoCard
import kotlinx.android.synthetic.main.delegate_article_video.*
import co.ix.chelsea.screens.common.ext.resources

class ArticleVideoDelegate(
    val onClick: (VideoCard) -> Unit
) : SimpleDelegate<Video>(R.layout.delegate_article_video) {

    override fun onBindViewHolder(holder: ViewHolder, data: Video) {
        val video = data
        // The default play icon is set again on every bind because the YouTube branch replaces it,
        // and a recycled holder would otherwise keep that icon.
        holder.play_icon.setImageResource(R.drawable.ic_article_video_play)
        if (video.video.title != null) {
            holder.caption.text = video.video.title
            holder.caption.visibility = View.VISIBLE
        } else {
            holder.caption.visibility = View.GONE
        }
        // Thumbnails are tried in order: the nested video's image, then the outer item's image,
        // then one built from the v query parameter of the social URL. For example, a URL with
        // query v=abc123 puts abc123 into youtube_img_url.
        if (video.video.image != null) {
            holder.image.imageModelLoadingManager.load(video.video.image)
        } else if (video.image != null) {
            holder.image.imageModelLoadingManager.load(video.image)
        } else {
            // Fall back to the YouTube thumbnail of a social video
            video.video.socialVideoURL?.let { Uri.parse(it).getQueryParameter("v") }?.let { videoId ->
                if (videoId.isNotBlank()) {
                    holder.image.loadImage(holder.resources.getString(R.string.youtube_img_url, videoId))
                    holder.play_icon.setImageResource(R.drawable.ic_article_youtube)
                }
            }
        }
        // The click passes the nested VideoCard, not the Video that wraps it.
        holder.image.setOnClickListener { onClick(video.video) }
    }
}
