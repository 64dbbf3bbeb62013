/*
 * Binds a SectionTitle row by resolving its string resource into the layout's title TextView.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.widget.TextView
import com.chelseafc.the5thstand.R
import com.jalnenix.common.data.adapter.delegate.SmartDelegate
import co.ix.chelsea.screens.common.ext.context

class SectionTitleDelegate : SmartDelegate<SectionTitle>(R.layout.delegate_full_profile_section_title) {
    override fun onBindViewHolder(holder: ViewHolder, data: SectionTitle) {
        // The view is looked up again on every bind, so nothing is cached per holder.
        holder.containerView.findViewById<TextView>(R.id.full_profile_section_title).text = holder.context.getString(data.titleRes)
    }
}
