/*
 * Binds an audio commentary announcement row. It fills a shared format string with a localized
 * label and the announcement date, which is formatted by an injected SimpleDateFormat.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.commentary.delegates

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.matchcenter.tabs.commentary.AudioCommentaryAnnouncement
import com.jalnenix.common.data.adapter.delegate.SmartDelegate
import kotlinx.android.synthetic.main.screen_match_center_audio_commentary_announcement.*
import java.text.SimpleDateFormat
import co.ix.chelsea.screens.common.ext.resources

class AudioAnnouncementDelegate(
        private val audioCommentaryAnnouncementFormatter: SimpleDateFormat
) : SmartDelegate<AudioCommentaryAnnouncement>(R.layout.screen_match_center_audio_commentary_announcement) {

    override fun onBindViewHolder(holder: ViewHolder, data: AudioCommentaryAnnouncement) {
        // The label and the formatted date are the two arguments of the format resource. One
        // formatter instance serves every row this delegate binds.
        holder.audio_commentary_preview_text.text = holder.resources.getString(
                R.string.match_center_commentary_announcement_format,
                holder.resources.getString(R.string.audio_commentary_announcement_text),
                audioCommentaryAnnouncementFormatter.format(data.date))
    }

}
