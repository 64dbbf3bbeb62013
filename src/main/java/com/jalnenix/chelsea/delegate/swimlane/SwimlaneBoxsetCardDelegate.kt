/*
 * Binds a boxset card that loads the DVD case image and reports taps on the whole card through the
 * callback.
 */
package com.jalnenix.chelsea.delegate.swimlane

import com.chelseafc.the5thstand.R
import com.jalnenix.common.image.FrescoModelLoadingImageView

import io.swagger.client.model.Boxset

class SwimlaneBoxsetCardDelegate(private val onBoxsetClick: (Boxset) -> Unit)
        : BaseSwimlaneCardDelegate<Any>(R.layout.delegate_watch_swimlane_boxset_card) {

    override fun onBindViewHolder(holder: ViewHolder, data: Any) {
        // Any item that is not a Boxset fails this cast.
        val boxset = data as Boxset
        holder.containerView.findViewById<FrescoModelLoadingImageView>(R.id.watch_swimlane_boxset_card)
            .imageModelLoadingManager.load(boxset.dvdCaseImage)
        holder.itemView.setOnClickListener { onBoxsetClick(boxset) }
    }

}
