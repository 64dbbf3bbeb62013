/*
 * Binds a MyClubsSection header by setting its title and description texts.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.myclubs

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import kotlinx.android.synthetic.main.delegate_my_clubs_section.*

class MyClubsSectionDelegate : SimpleDelegate<MyClubsSection>(R.layout.delegate_my_clubs_section) {

    // setText resolves the resource ids here.
    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, item: MyClubsSection) {
        with(holder) {
            val section = item
            // Both fields are @StringRes ids from the section, so these are setText(int) calls and
            // the section carries no text of its own.
            my_clubs_section_title.setText(section.titleRes)
            my_clubs_section_description.setText(section.descriptionRes)
        }
    }
}
