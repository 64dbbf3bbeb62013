/*
 * Shows the supporters clubs section as a row holding a horizontal, snapping list of club cards.
 * Each holder lazily wires its inner RecyclerView to a ListDelegateAdapter using
 * SupporterClubDelegate; each bind then sets the section's clubs and the title's top margin. Inner
 * scroll state lives in one state holder shared by every row this delegate binds, saved on recycle
 * and restored on bind.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.BaseDelegate
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.setMarginTop
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.view.RecyclerStateHolder
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.base.ui.recycler.ItemMarginDecoration
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import java.lang.reflect.ParameterizedType

class SupportersClubSectionDelegate(private val onClubClicked: (SupportersClubData) -> Unit) : BaseDelegate<SupportersClubsSectionData, SupportersClubSectionDelegate.SupportersClubsHolder>(R.layout.delegate_full_profile_sc_section_delegate) {

    /**
     * Reads the first type argument of the BaseDelegate superclass, SupportersClubsSectionData
     * here; the cast holds because that superclass is declared with concrete type arguments.
     */
    private val typeClass: Class<*> by lazy {
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
                .first() as Class<*>
    }

    private val stateHolder = RecyclerStateHolder()

    /**
     * Accepts any item that is a SupportersClubsSectionData, whatever its position.
     */
    override fun suitFor(position: Int, data: Any): Boolean {
        return typeClass.isInstance(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemView: View): SupportersClubsHolder {
        return SupportersClubsHolder(onClubClicked, itemView)
    }

    override fun onBindViewHolder(holder: SupportersClubsHolder, data: SupportersClubsSectionData) {
        val supportersClubsSectionData = data

        holder.containerView.apply {
            // Restores the inner list's saved state under this adapter position, the same key used
            // when the row was recycled.
            stateHolder.restoreState(findViewById<RecyclerView>(R.id.recycler_view), holder.adapterPosition)
            // The first access to adapter builds and attaches it, so the inner list is configured
            // once per holder.
            holder.adapter.setItems(supportersClubsSectionData.clubs)
            findViewById<TextView>(R.id.full_profile_section_title).setMarginTop(supportersClubsSectionData.sectionMarginTop)
        }
    }

    override fun onViewRecycled(holder: SupportersClubsHolder) {
        holder.containerView.apply {
            // Saved under holder.adapterPosition, the key restoreState reads on the next bind.
            stateHolder.saveState(findViewById<RecyclerView>(R.id.recycler_view), holder.adapterPosition)
        }
        super.onViewRecycled(holder)
    }

    class SupportersClubsHolder(private val onClubClicked: (SupportersClubData) -> Unit,
                                itemView: View) : SimpleDelegate.ViewHolder(itemView) {

        /**
         * Makes the card nearest the centre settle centred once scrolling stops.
         */
        val snapHelper = LinearSnapHelper()

        /**
         * Built on first access only, so rebinding the holder never adds a second item decoration.
         */
        val adapter: ListDelegateAdapter<SupportersClubData> by lazy {
            ListDelegateAdapter<SupportersClubData>().apply {
                delegatesManager = DefaultDelegatesManager().apply {
                    addDelegate(SupporterClubDelegate(onClubClicked))
                }
                val recyclerView = containerView.findViewById<RecyclerView>(R.id.recycler_view)
                recyclerView.adapter = this@apply
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
                snapHelper.attachToRecyclerView(containerView.findViewById<RecyclerView>(R.id.recycler_view))

                val verticalSpacing = recyclerView.resources.getDimensionPixelSize(R.dimen.full_profile_sc_items_vertical_margin)
                val itemSpacing = recyclerView.resources.getDimensionPixelSize(R.dimen.full_profile_sc_items_spacing)
                val horizontalStartSpacing = recyclerView.resources.getDimensionPixelSize(R.dimen.full_profile_sc_items_horizontal_margin)
                val horizontalEndSpacing = recyclerView.resources.getDimensionPixelSize(R.dimen.full_profile_sc_items_horizontal_margin)
                // Start and end both use the horizontal margin dimen that SupporterClubDelegate
                // also subtracts when sizing cards.
                recyclerView.addItemDecoration(ItemMarginDecoration(verticalSpacing, itemSpacing, horizontalStartSpacing, horizontalEndSpacing))
            }
        }
    }
}
