/*
 * Wraps another SimpleDelegate in an outer layout. Creation inflates the outer layout and builds
 * the inner holder inside a container of it. Binding, recycling and type matching all pass
 * straight to the inner delegate, so the wrapper adds only framing around the same content.
 */
package co.ix.chelsea.screens.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class DecoratorDelegate<T>(val decoratedDelegate: SimpleDelegate<T>, layoutId: Int, private val containerId: Int? = null) : BaseDelegate<T, DecoratorDelegate.ViewHolder>(layoutId) {

    override fun onBindViewHolder(holder: ViewHolder, data: T) {
        with(holder) {
            decoratedDelegate.onBindViewHolder(subHolder, data)
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        with(holder) {
            decoratedDelegate.onViewRecycled(subHolder)
        }
    }

    override fun suitFor(viewType: Int, data: Any): Boolean {
        return decoratedDelegate.suitFor(viewType, data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, view: View): DecoratorDelegate.ViewHolder {
        // Uses the view with containerId when one is given and found. Otherwise it falls back to
        // the inflated root, which must then be a ViewGroup or the cast throws.
        val container = containerId?.let { view.findViewById<ViewGroup>(it) } ?: view as ViewGroup
        // The inner view is created with the container as its parent and is then added to it, so
        // it sits inside the outer frame.
        val subHolder = decoratedDelegate.onCreateViewHolder(container)
        container.addView(subHolder.itemView)
        return ViewHolder(view, subHolder)
    }

    /**
     * Keeps the inner holder so that bind and recycle can pass it back to the decorated delegate.
     */
    class ViewHolder(itemView: View, val subHolder: SimpleDelegate.ViewHolder) : RecyclerView.ViewHolder(itemView)
}
