/*
 * Inflates layoutId through the parent's inflate extension in the one-argument onCreateViewHolder
 * and passes that view to the abstract two-argument version, so subclasses only wrap a ready view.
 */
package com.jalnenix.chelsea.delegate

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.chelsea.ext.inflate
import com.jalnenix.common.data.adapter.delegate.RecyclerViewAdapterDelegate

abstract class BaseDelegate<T, H : RecyclerView.ViewHolder> constructor(
	@LayoutRes private val layoutId: Int
) : RecyclerViewAdapterDelegate<T, H>() {


	protected abstract fun onCreateViewHolder(parent: ViewGroup, view: View): H

	override fun onCreateViewHolder(parent: ViewGroup): H = onCreateViewHolder(parent, parent.inflate(layoutId, false))

	/**
	 * Recycling is a no-op unless a subclass overrides it.
	 */
	override fun onViewRecycled(holder: H) { }
}
