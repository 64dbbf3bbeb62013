/*
 * Binds a supporters clubs info tile: the title text, the image loaded through its loading
 * manager, and a click that hands the item to onClick. The class is open, so it can be subclassed.
 */
package com.jalnenix.chelsea.delegate

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.supportersclubshub.tabs.info.SupportersClubsInfo

import kotlinx.android.synthetic.main.delegate_supporters_clubs_hub_info.*

open class SupportersClubsHubInfoDelegate(
    private val onClick: ((SupportersClubsInfo) -> Unit)
) : SimpleDelegate<SupportersClubsInfo>(R.layout.delegate_supporters_clubs_hub_info) {
    override fun onBindViewHolder(holder: ViewHolder, data: SupportersClubsInfo) {

        holder.supporters_clubs_hub_info_text.text = data.title
        holder.supporters_clubs_hub_info_image.imageModelLoadingManager.load(data.image)
        holder.itemView.setOnClickListener { onClick.invoke(data) }
    }
}
