/*
 * Delegate whose holder is just the inflated view. It claims any item that is an instance of the
 * subclass's type argument, which is read by reflection on first use.
 */
package co.ix.chelsea.screens.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import java.lang.reflect.ParameterizedType

abstract class SimpleDelegate<T>(layoutId: Int) : BaseDelegate<T, SimpleDelegate.ViewHolder>(layoutId) {

    /**
     * Reads the first type argument of the runtime class's direct superclass. A subclass must
     * therefore extend SimpleDelegate with a concrete class, so that the cast to Class succeeds.
     * For example, a subclass of SimpleDelegate<String> matches String items.
     */
    private val typeClass: Class<*> by lazy { (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first() as Class<*> }

    override fun suitFor(viewType: Int, data: Any): Boolean {
        return typeClass.isInstance(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, view: View): ViewHolder {
        return ViewHolder(view)
    }

    /**
     * containerView returns itemView, so synthetic view lookups on the holder search the item's
     * own view tree.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View
            get() = itemView
    }
}
