/*
 * Fills the profile header row of a list with a background image, an avatar, a name, an optional
 * country flag and name, a formatted "member since" date and an edit button. The view holder is
 * set up once in onCreateViewHolder and filled again on every onBindViewHolder. A layout-change
 * listener on the edit button copies the button's width onto the left and right spacer views.
 * Clicks on the edit button go to the callback passed to the constructor.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.view.View
import android.view.ViewGroup
import com.chelseafc.the5thstand.R
import com.jalnenix.common.data.adapter.delegate.SmartDelegate
import kotlinx.android.synthetic.main.delegate_full_profile_header.*
import java.text.SimpleDateFormat
import java.util.Locale
import co.ix.chelsea.screens.common.ext.context

class FullProfileHeaderDelegate(private val onEditProfileClicked: () -> Unit) :
    SmartDelegate<FullProfileHeader>(R.layout.delegate_full_profile_header) {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val viewHolder = super.onCreateViewHolder(parent)
        viewHolder.full_profile_edit.setOnClickListener { onEditProfileClicked.invoke() }
        // Only the horizontal edges are compared. If the button goes from 80 to 120 px wide, both
        // spacers are set to 120, and a layout that does not change the width leaves them as they
        // are.
        viewHolder.full_profile_edit.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            val newWidth = right - left
            val oldWidth = oldRight - oldLeft
            if (newWidth != oldWidth) {
                viewHolder.space_left.apply { layoutParams.width = newWidth }
                viewHolder.space_right.apply { layoutParams.width = newWidth }

                // Force relayout of spaces
                viewHolder.full_profile_edit.post {
                    viewHolder.space_left?.requestLayout()
                    viewHolder.space_right?.requestLayout()
                }
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, data: FullProfileHeader) {
        // The date pattern comes from a string resource, so resources can change the layout of the
        // date, while the default locale supplies month names and digits.
        val dataString =
            SimpleDateFormat(holder.context.getString(R.string.profile_member_since_template_date), Locale.getDefault()).format(data.memberSince)

        holder.full_profile_background.imageModelLoadingManager.load(data.backgroundImage)

        holder.full_profile_avatar.imageModelLoadingManager.load(data.photo)

        holder.full_profile_name.text = data.name

        // Posted so that the name view is measured again after its new text is set.
        holder.full_profile_name.post {
            // Force relayout of name
            holder.full_profile_name?.requestLayout()
        }

        // The flag and the country name are shown or hidden together by one null check. When there
        // is no country, the loader and the text still receive null.
        holder.full_profile_country_flag.visibility =
                if (data.country != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

        holder.full_profile_country_name.visibility =
                if (data.country != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

        holder.full_profile_country_flag.imageModelLoadingManager.load(data.country?.flag)

        holder.full_profile_country_name.text = data.country?.name

        holder.full_profile_member_since.text =
                holder.context.getString(R.string.profile_member_since_template, dataString)

        // Only the user's own profile shows the edit group.
        holder.edit_button_group.visibility =
                if (data.isOwnProfile) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

    }
}
