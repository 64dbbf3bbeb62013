/*
 * Matches data by the item class given as the subclass's type argument, and wraps the inflated
 * view in a ViewHolder whose containerView is its itemView.
 */
package com.jalnenix.chelsea.delegate

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import java.lang.reflect.ParameterizedType

abstract class SimpleDelegate<T : Any> constructor(
	@LayoutRes layoutId: Int
) : BaseDelegate<T, SimpleDelegate.ViewHolder>(layoutId) {
	// Item type taken from the subclass's generic superclass argument
	private val typeClass: Class<*> by lazy {
		// Uses the runtime class's direct superclass, which must carry a plain class argument:
		// class FooDelegate : SimpleDelegate<Foo> yields Foo. This is computed once, on first use.
		val superType = javaClass.genericSuperclass as ParameterizedType
		superType.actualTypeArguments.first() as Class<*>
	}

	override fun suitFor(viewType: Int, data: Any): Boolean = typeClass.isInstance(data)

	override fun onCreateViewHolder(parent: ViewGroup, view: View): SimpleDelegate.ViewHolder = ViewHolder(view)

	open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
		override val containerView: View
			get() = itemView
	}
}
