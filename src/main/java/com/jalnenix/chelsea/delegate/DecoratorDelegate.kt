/*
 * Wraps a SimpleDelegate's row in a decoration layout. This delegate's layout is inflated first,
 * then the wrapped delegate builds its holder inside a container, and matching, binding and
 * recycling all go to the wrapped delegate with that inner holder.
 */
package com.jalnenix.chelsea.delegate

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

open class DecoratorDelegate<T :Any>(
	private val decoratedDelegate: SimpleDelegate<T>,
	@LayoutRes layoutId: Int,
	@IdRes private val containerId: Int? = null
) : BaseDelegate<T, DecoratorDelegate.ViewHolder>(layoutId) {

	/**
	 * Holds the inner holder so forwarded bind and recycle calls can reach it.
	 */
	class ViewHolder(itemView: View, val subHolder: SimpleDelegate.ViewHolder) : RecyclerView.ViewHolder(itemView)

	override fun suitFor(viewType: Int, data: Any): Boolean = decoratedDelegate.suitFor(viewType, data)

	override fun onBindViewHolder(holder: ViewHolder, data: T) {
		decoratedDelegate.onBindViewHolder(holder.subHolder, data)
	}

	override fun onViewRecycled(holder: ViewHolder) {
		decoratedDelegate.onViewRecycled(holder.subHolder)
	}

	override fun onCreateViewHolder(parent: ViewGroup, view: View): ViewHolder {
		// The root is used when containerId is null or no view has that id; in that case the root
		// must be a ViewGroup.
		val container = containerId?.let { view.findViewById<ViewGroup>(it) } ?: view as ViewGroup
		val subViewHolder = decoratedDelegate.onCreateViewHolder(container)
		container.addView(subViewHolder.itemView)
		return ViewHolder(view, subViewHolder)
	}
}
