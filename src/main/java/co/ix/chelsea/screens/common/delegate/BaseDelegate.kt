/*
 * Base for list item delegates that own a layout id. The parent-only holder factory inflates that
 * layout into the parent and passes the view to the two-argument factory that subclasses
 * implement. Recycling does nothing unless a subclass overrides it.
 */
package co.ix.chelsea.screens.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.ext.inflate
import com.jalnenix.common.data.adapter.delegate.RecyclerViewAdapterDelegate

abstract class BaseDelegate<T, H : RecyclerView.ViewHolder>(val layoutId: Int) : RecyclerViewAdapterDelegate<T, H>() {

    override fun onCreateViewHolder(parent: ViewGroup): H {
        return onCreateViewHolder(parent, parent.inflate(layoutId))
    }

    abstract fun onCreateViewHolder(parent: ViewGroup, view: View): H

    override fun onViewRecycled(holder: H) {
    }
}
