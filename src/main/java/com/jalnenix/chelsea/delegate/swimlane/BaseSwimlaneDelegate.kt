/*
 * Provides a base for rows that each contain a horizontal list. A delegate claims an item when it
 * is an instance of the first type argument that its subclass passes to this superclass; that type
 * is read by reflection on first use. Binding restores, and recycling saves, the inner list's
 * state together with the holder's adapter position, using one state holder per delegate. The
 * holder builds its adapter lazily on the first setItems call.
 */
package com.jalnenix.chelsea.delegate.swimlane

import android.view.View

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.BaseDelegate
import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.jalnenix.chelsea.view.RecyclerStateHolder
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager

import java.lang.reflect.ParameterizedType

/**
 * Base swimlane implementation. Some parts are abstract, for example Holder description. The data type handled
 * by the delegate is read from the generic superclass, so subclasses have to declare it as a concrete type.
 */
abstract class BaseSwimlaneDelegate<T : Any, H : BaseSwimlaneDelegate.SwimlaneHolder>(@LayoutRes layout: Int) : BaseDelegate<T, H>(layout) {

    /**
     * Throws ClassCastException unless the direct superclass is parameterized with a concrete
     * class as its first argument.
     */
    private val typeClass by lazy {
        (javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments
                .first() as Class<*>
    }

    protected val stateHolder = RecyclerStateHolder()

    override fun suitFor(position: Int, data: Any): Boolean = typeClass.isInstance(data)

    override fun onBindViewHolder(holder: H, data: T) = stateHolder.restoreState(holder.recyclerView, holder.adapterPosition)

    override fun onViewRecycled(holder: H) = stateHolder.saveState(holder.recyclerView, holder.adapterPosition)

    abstract class SwimlaneHolder(itemView: View) : SimpleDelegate.ViewHolder(itemView) {

        open val itemsDecoration: RecyclerView.ItemDecoration = SwimlaneItemDecoration(itemView.resources)

        abstract val delegatesManager: AdapterDelegatesManager

        abstract val recyclerView: RecyclerView

        // First access attaches the adapter, horizontal layout manager and decoration, so
        // delegatesManager and recyclerView must be ready before the first setItems call.
        private val adapter by lazy {
            ListDelegateAdapter<Any>().apply listAdapter@{
                delegatesManager = this@SwimlaneHolder.delegatesManager
                recyclerView.apply {
                    adapter = this@listAdapter
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    addItemDecoration(itemsDecoration)
                }
            }
        }

        fun setItems(data: List<Any>) {
            adapter.items = data
        }
    }
}
