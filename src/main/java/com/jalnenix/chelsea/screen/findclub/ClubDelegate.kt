/*
 * Binds one SupportersClub to a club card: name, city and country-code text, a country flag image,
 * a click handler that passes the club and its view to onClick, and a per-club shared-element
 * suffix.
 */
package com.jalnenix.chelsea.screen.findclub

import android.view.View
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.setSharedElementsSuffix
import com.chelseafc.the5thstand.R
import co.ix.chelsea.screens.common.getCountryFlag
import com.jalnenix.chelsea.ext.displayName
import io.swagger.client.model.Resources
import io.swagger.client.model.SupportersClub
import kotlinx.android.synthetic.main.delegate_club_card.view.*

class ClubDelegate(
        val onClick: (SupportersClub, View) -> Unit,
        val resources: Resources
) : SimpleDelegate<SupportersClub>(R.layout.delegate_club_card) {

    override fun onBindViewHolder(holder: ViewHolder, data: SupportersClub) {
        holder.containerView.club_name.text = data.displayName
        val location = data.club.location
        // A null location shows the not-available abbreviation for both city and country code.
        // That text comes from the Android resources, not the resources field.
        holder.containerView.club_location.text = location?.city ?: holder.itemView.resources.getString(R.string.not_available_abbr)
        holder.containerView.club_abbr.text = location?.countryCode ?: holder.itemView.resources.getString(R.string.not_available_abbr)
        // With no location, the loader receives null instead of a flag.
        holder.containerView.club_logo.imageModelLoadingManager.load(location?.let { resources.getCountryFlag(it.countryCode) })
        holder.itemView.setOnClickListener {
            onClick(data, it)
        }

        // Suffixing with the club's groupId keeps shared-element names distinct from card to card.
        holder.itemView.setSharedElementsSuffix("${data.club.groupId}")
    }
}
