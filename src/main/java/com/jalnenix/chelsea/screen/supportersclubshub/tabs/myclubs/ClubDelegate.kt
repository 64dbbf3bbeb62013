/*
 * Binds one supporters club into a grid cell: the country flag and code from the club's location,
 * its display name, a click callback, and a shared-element suffix. A tap passes both the club and
 * its item view to the injected callback.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.myclubs

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.setSharedElementsSuffix
import co.ix.chelsea.screens.common.getCountryFlag

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.ext.displayName

import io.swagger.client.model.Resources
import io.swagger.client.model.SupportersClub

import kotlinx.android.synthetic.main.delegate_connection_single_club.*

class ClubDelegate(
    private val resources: Resources,
    private val onClubClick: (SupportersClub, View) -> Unit
) : SimpleDelegate<SupportersClub>(R.layout.delegate_connection_single_club) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, item: SupportersClub) {
        with(holder) {
            val club = item
            // location may be null, and the flag and the code lines below each handle that case.
            val location = club.club.location

            // With no location the loader is given null instead of a flag. The flag comes from the
            // swagger Resources field, not from Android resources.
            connection_club_country_flag.imageModelLoadingManager.load(
                location?.let { resources.getCountryFlag(it.countryCode) })
            // When the location or its countryCode is missing, the not-available abbreviation is
            // shown, read from the item view's Android resources.
            connection_club_country_code.text = location?.countryCode
                ?: itemView.resources.getString(R.string.not_available_abbr)
            connection_club_name.text = club.displayName
            holder.itemView.setOnClickListener { onClubClick(club, it) }
            // The suffix is the club's groupId as a string, so each row carries its own suffix.
            holder.itemView.setSharedElementsSuffix(club.club.groupId.toString())
        }
    }
}
