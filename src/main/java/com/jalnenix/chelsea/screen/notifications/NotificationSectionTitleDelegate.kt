/*
 * Adapter delegate for notification section titles: it claims matching list items, inflates the
 * title layout for them and binds each item's text into it.
 */
package com.jalnenix.chelsea.screen.notifications

import android.view.ViewGroup
import android.widget.TextView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.inflate

import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.provider.StringDelegateItemInt
import com.jalnenix.common.data.adapter.delegate.RecyclerViewAdapterDelegate

/**
 * Written from NotificationsScreenPresenter, which puts StringDelegateItem section titles of this
 * layout into the list: shows the item's text.
 */
class NotificationSectionTitleDelegate : RecyclerViewAdapterDelegate<StringDelegateItemInt, SimpleDelegate.ViewHolder>() {

    /**
     * Both checks are needed, because a StringDelegateItemInt with another delegateViewType is
     * left for other delegates, so the layout id serves as the matching key.
     */
    override fun suitFor(position: Int, data: Any): Boolean =
            data is StringDelegateItemInt && data.delegateViewType == R.layout.delegate_notification_section_title

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: StringDelegateItemInt) {
        // Only the text is set, so this is the one value a recycled holder takes from its new
        // item.
        holder.itemView.findViewById<TextView>(R.id.notification_section_title).text = data.value
    }

    override fun onCreateViewHolder(parent: ViewGroup): SimpleDelegate.ViewHolder =
            SimpleDelegate.ViewHolder(parent.inflate(R.layout.delegate_notification_section_title))
}
