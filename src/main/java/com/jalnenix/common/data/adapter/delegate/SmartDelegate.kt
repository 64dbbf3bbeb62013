package com.jalnenix.common.data.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import java.lang.reflect.ParameterizedType

/**
 * Delegate that inflates [resource] and takes every item of type `T`, the type argument the
 * subclass gives, e.g. `class X : SmartDelegate<Foo>` takes each `Foo`. `T` must be a plain class.
 */
abstract class SmartDelegate<T>(@LayoutRes private val resource: Int) : RecyclerViewAdapterDelegate<T, SmartDelegate.ViewHolder>() {

    private val typeClass: Class<*> by lazy { (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first() as Class<*> }

    override fun suitFor(position: Int, data: Any): Boolean = typeClass.isInstance(data)

    /**
     * Binds nothing by default, for rows whose content is set once in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: ViewHolder, data: T) {
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(resource, parent, false))

    /**
     * containerView is the item view, so synthetic view lookups search the whole row.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View
            get() = itemView
    }
}
