/*
 * Binds one profile background image into a selector list item: the holder is built from the
 * inflated item layout, and binding passes the image to the item's image loader. The holder also
 * exposes a selector view, which the arc view decorator can use to find each item's highlight
 * view.
 */
package com.jalnenix.chelsea.screen.editprofile.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.view.arcview.ArcViewItemsDecorator
import io.swagger.client.model.UserProfileBackgroundImage
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.delegate_bg_selector_item.*

class BackgroundDelegate : SimpleDelegate<UserProfileBackgroundImage>(R.layout.delegate_bg_selector_item) {

    override fun onCreateViewHolder(parent: ViewGroup, view: View): SimpleDelegate.ViewHolder {
        return BackgroundViewHolder(view)
    }

    // Binding only loads the image; no title or selection state is set here, because the enclosing
    // selector handles both.
    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: UserProfileBackgroundImage) {
        val container = holder
        val backgroundItem = data
        container.background_image.imageModelLoadingManager.load(backgroundItem.image)
    }

    open class BackgroundViewHolder(itemView: View) : SimpleDelegate.ViewHolder(itemView), LayoutContainer,
            ArcViewItemsDecorator.ItemSelectorViewHolder {
        /**
         * This is looked up on every access rather than cached, and it is null if the item layout
         * has no view with this id.
         */
        override val itemSelectorView: View? get() = itemView.findViewById(R.id.background_selector)
    }
}
