/*
 * Fills one supporters-club member row with the profile photo and a shortened name, using the
 * layout and holder the base delegate supplies.
 */
package com.jalnenix.chelsea.screen.supportersclub

import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import io.swagger.client.model.GigyaAccountShortInfo
import kotlinx.android.synthetic.main.delegate_club_member.view.*

class MemberDelegate : SimpleDelegate<GigyaAccountShortInfo>(R.layout.delegate_club_member) {
    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, item: GigyaAccountShortInfo) {
        holder.let {
            it.containerView.run {
                // A blank last name leaves the first name plus a trailing space, and a null
                // profile makes the whole name null.
                val member = item
                // First name followed by the initial of the last name, e.g. "John D."
                val memberName = member.profile?.let { "${it.firstName} ${it.lastName.takeIf { it.isNotBlank() }?.substring(0..0)?.plus(".") ?: ""}" }
                follower_photo.loadImage(member.profile?.photoURL)
                follower_name.text = memberName
            }
        }
    }
}
