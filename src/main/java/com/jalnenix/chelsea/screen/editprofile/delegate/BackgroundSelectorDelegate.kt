/*
 * Shows a selector where the backgrounds scroll in an arc view, and keeps the user's current
 * choice in selectedItem until save is tapped. Creating the holder gives the arc view a list
 * adapter that draws each image through BackgroundDelegate. Binding fills that adapter with the
 * items, applies any preselected position, and updates the title whenever the arc view reports a
 * selection. The save button passes the held choice to onSaveChanges.
 */
package com.jalnenix.chelsea.screen.editprofile.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.ArcItemsViewDelegate
import com.jalnenix.chelsea.view.arcview.ArcItemsView
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import io.swagger.client.model.UserProfileBackgroundImage
import kotlinx.android.synthetic.main.bottom_sheet_profile_background_selector.*
import kotlinx.android.synthetic.main.bottom_sheet_profile_background_selector.view.*

/**
 * Background selector delegate which requires [BackgroundSelectorData] model
 */
class BackgroundSelectorDelegate(private val onSaveChanges: (UserProfileBackgroundImage) -> Unit)
    : ArcItemsViewDelegate<BackgroundSelectorData, ArcItemsViewDelegate.ViewHolder>(R.layout.bottom_sheet_profile_background_selector) {

    // This is null until a preselection or an arc selection sets it, and while it is null, tapping
    // save does nothing. It belongs to the delegate instance, not to a holder, so every bound
    // holder shares it.
    var selectedItem: UserProfileBackgroundImage? = null

    // A single manager per selector delegate, shared by every adapter created in
    // onCreateViewHolder.
    private val defaultDelegatesManager: DefaultDelegatesManager =
            DefaultDelegatesManager().apply { addDelegate(BackgroundDelegate()) }

    override fun suitFor(position: Int, data: Any): Boolean = data is BackgroundSelectorData

    override fun onCreateViewHolder(parent: ViewGroup, view: View): ArcItemsViewDelegate.ViewHolder {

        view.arc_view.apply {
            adapter = ListDelegateAdapter<UserProfileBackgroundImage>().apply {
                delegatesManager = defaultDelegatesManager
            }
        }
        return ArcItemsViewDelegate.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ArcItemsViewDelegate.ViewHolder, data: BackgroundSelectorData) {

        holder.apply {
            save_changes.setOnClickListener {
                selectedItem?.let(onSaveChanges)
            }
            // Any negative position skips preselection. A position at or beyond items.size would
            // throw when the item is read.
            if (data.preSelectedItemPosition >= 0) {
                selectedItem = data.items[data.preSelectedItemPosition]

                arc_view.setTitle(selectedItem?.title)
                arc_view.scrollToPosition(data.preSelectedItemPosition)
            }
            (arc_view.adapter as? ListDelegateAdapter<UserProfileBackgroundImage>)?.setItems(data.items)
            // The listener captures this binding's data, so each rebind replaces it. The reported
            // index is used directly on that list.
            arc_view.onItemSelectedListener = (object : ArcItemsView.OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    selectedItem = data.items[index]
                    arc_view.setTitle(selectedItem?.title)

                }
            })
        }
    }
}
