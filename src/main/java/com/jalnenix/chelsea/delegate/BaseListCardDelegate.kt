/*
 * Binds a card that hosts a nested RecyclerView. The holder's list is set up once, horizontal for
 * SLIDER or vertical for GRID, and each bind hands the single card value to the inner adapter,
 * whose delegates manager renders it. Views are found by the ids passed to the constructor, so the
 * title and more button may be missing but the recycler must exist.
 */
package com.jalnenix.chelsea.delegate

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.HORIZONTAL
import androidx.recyclerview.widget.RecyclerView.VERTICAL

import co.ix.chelsea.screens.common.delegate.BaseDelegate

import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

abstract class BaseListCardDelegate<T : Any, H : BaseListCardDelegate.ViewHolder>(
    @LayoutRes layoutId: Int,
    val cardType: CardType,
    var title: String?,
    var moreButtonText: String?,
    var onMoreClick: ((T) -> Unit)?,
    @IdRes val recyclerId: Int = R.id.sub_recycler_view,
    @IdRes val moreButtonId: Int = R.id.more_button,
    @IdRes val recyclerTitleViewId: Int = R.id.sub_recycler_view_title,
    val delegateManager: AdapterDelegatesManager = DefaultDelegatesManager()
) : BaseDelegate<T, H>(layoutId) {

    override fun onBindViewHolder(item: H, value: T) {
        with(item.itemView as ViewGroup) {
            initRecyclerViewIfNeeded(item)
            moreButton?.text = moreButtonText
            recyclerTitleView?.let {
                // Hide if we don't have a title or the type of the card is not a grid
                it.isInvisible = (cardType != CardType.GRID || title == null)
                it.text = title
            }

            // Looks up the delegate for the value at position 0, and any failure yields null
            // instead of breaking the bind.
            val delegate = runCatching { delegateManager.getDelegateFor(delegateManager.getViewTypeFor(0, value)) }.getOrNull()
            // Only a BaseListCardDelegateItem can supply a fixed height; any other delegate, or a
            // card whose subclass fills the list itself, falls back to WRAP_CONTENT.
            val delegateItemHeight = (delegate as? BaseListCardDelegateItem)?.getHeight(this) ?: WRAP_CONTENT

            recyclerView.layoutParams.apply {
                // Example: a BaseListCardDelegateItem returning 200 fixes a SLIDER recycler at 200
                // px, while GRID cards always wrap their content.
                height = when (cardType) {
                    CardType.GRID -> WRAP_CONTENT
                    CardType.SLIDER -> delegateItemHeight
                }
                recyclerView.layoutParams = this
            }
            // The inner list always holds exactly this one value.
            item.adapter.items = listOf(value)
            // The listener is replaced on each bind so it reports the value of the current bind,
            // not an earlier one.
            moreButton?.setOnClickListener { onMoreClick?.invoke(value) }
        }

    }

    private val ViewGroup.moreButton: TextView?
        get() = findViewById(moreButtonId)

    private val ViewGroup.recyclerView: RecyclerView
        get() = findViewById(recyclerId) as RecyclerView

    private val ViewGroup.recyclerTitleView: TextView?
        get() = findViewById(recyclerTitleViewId)

    /**
     * Initialize the recycler view in the viewholder. This is only needed
     * to be done once so the ```inited``` property prevents this method to
     * be executed more than once.
     */
    private fun ViewGroup.initRecyclerViewIfNeeded(holder: H) {
        if (!holder.inited) {
            val linearLayoutManager = LinearLayoutManager(
                context,
                when (cardType) {
                    CardType.SLIDER -> HORIZONTAL
                    CardType.GRID -> VERTICAL
                },
                false
            ).apply { initialPrefetchItemCount = 3 }
            recyclerView.apply {
                layoutManager = linearLayoutManager
                setHasFixedSize(false)
                // Each inner item is therefore rendered by this card's delegateManager.
                adapter = holder.adapter.also { it.delegatesManager = delegateManager }
            }
            holder.recycler = recyclerView
            holder.inited = true
        }
    }


    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each holder owns its own adapter, created with the holder and reused across binds.
         */
        val adapter: ListDelegateAdapter<Any> = ListDelegateAdapter()
        var recyclerTitleView: TextView? = null
        var inited: Boolean = false
        var moreButton: TextView? = null
        lateinit var recycler: RecyclerView
    }

    enum class CardType {
        SLIDER,
        GRID
    }
}
