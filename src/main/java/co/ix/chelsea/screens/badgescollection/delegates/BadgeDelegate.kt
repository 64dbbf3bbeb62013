/*
 * Binds one BadgeWrapper to a recycled badge row: it sets or clears the tap handler, loads the
 * badge image, and fills in the title and received-date text. It also fills in the level label,
 * which is shown only for levels above 1. The row's views are looked up on every bind rather than
 * cached.
 */
package co.ix.chelsea.screens.badgescollection.delegates

import android.widget.TextView
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import com.jalnenix.common.data.adapter.delegate.SmartDelegate
import com.jalnenix.common.image.FrescoModelLoadingImageView
import io.swagger.client.model.Badge
import java.text.SimpleDateFormat
import java.util.Locale

class BadgeDelegate(
    val onBadgeClicked: (Badge) -> Unit
) : SmartDelegate<BadgeWrapper>(resource = R.layout.delegate_badge) {

    override fun onBindViewHolder(holder: ViewHolder, data: BadgeWrapper) {
        // Rows are recycled, so a non-clickable badge must clear the listener. Otherwise it would
        // keep the handler from the badge previously bound to this view.
        if (data.isClickable)
            holder.itemView.setOnClickListener { onBadgeClicked(data.badge) }
        else
            holder.itemView.setOnClickListener(null)

        val image = holder.itemView.findViewById<FrescoModelLoadingImageView>(R.id.delegate_badge_image)
        image.imageModelLoadingManager.load(data.badge.image)

        val title = holder.itemView.findViewById<TextView>(R.id.delegate_badge_title)
        title.text = data.badge.title
        val receivedDate = holder.itemView.findViewById<TextView>(R.id.delegate_badge_received_date)
        // The date pattern comes from a string resource and is formatted in the device's default
        // locale. A new formatter is built on each bind.
        receivedDate.text = SimpleDateFormat(holder.itemView.resources.getString(R.string.badge_received_date_format), Locale.getDefault())
            .format(data.badge.receivedDate)

        val level = holder.itemView.findViewById<TextView>(R.id.delegate_badge_level)
        // Level 1 hides the label, while level 3 shows it. The text is still set either way.
        level.visible = data.badge.level > 1

        level.text = holder.itemView.context.getString(R.string.badge_level_format, data.badge.level)
    }
}
