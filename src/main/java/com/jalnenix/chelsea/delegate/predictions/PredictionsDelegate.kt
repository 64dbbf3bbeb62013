/*
 * Wraps each prediction item layout inside a shared container and sets the container's clickable
 * view from the item's active flag. onCreateViewHolder inflates the container, inserts the
 * subclass layout at index 0 and builds a PredictionsViewHolder. onBindViewHolder then casts the
 * holder back, copies isActive onto it and passes the item to the subclass's two-argument bind.
 */
package com.jalnenix.chelsea.delegate.predictions

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.inflate
import co.ix.chelsea.screens.common.ext.visible

import com.chelseafc.the5thstand.R

abstract class PredictionsDelegate<T: PredictorDelegateItem> constructor(layoutId: Int) : SimpleDelegate<T>(layoutId) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: T, payloads: List<Any>) {
        val itemPredictor = data as PredictorDelegateItem
        val viewHolder = holder as PredictionsViewHolder
        viewHolder.isActive = itemPredictor.isActive

        // The container layout must hold R.id.clickable_view; assigning to the non-null View type
        // throws if it is absent.
        val clickableView: View = viewHolder.containerView.findViewById(R.id.clickable_view)
        clickableView.visible = !viewHolder.isActive

        @Suppress("UNCHECKED_CAST")
        onBindViewHolder(holder, itemPredictor as T)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val holder = parent.inflate(R.layout.delegate_predictions_container, attachHere = false)

        // The item layout is placed first inside the shared predictions container
        if (holder is ViewGroup) {
            holder.addView(holder.inflate(layoutId, attachHere = false), 0)
        }

        return onCreateViewHolder(parent, holder)
    }

    /**
     * Overrides must still return a PredictionsViewHolder, or the cast in onBindViewHolder fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, view: View): SimpleDelegate.ViewHolder {
        return PredictionsViewHolder(view)
    }

    class PredictionsViewHolder constructor(containerView: View) : SimpleDelegate.ViewHolder(containerView) {
        var isActive = true
    }
}
