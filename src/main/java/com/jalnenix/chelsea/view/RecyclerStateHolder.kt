package com.jalnenix.chelsea.view

import android.os.Parcelable
import android.util.SparseArray

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the scroll state of nested lists by the adapter position of the row holding them, so a
 * recycled row shows its list where the user left it. A row with no saved state starts at the
 * beginning.
 */
class RecyclerStateHolder {

    private val states = SparseArray<Parcelable>()

    fun saveState(recyclerView: RecyclerView, position: Int) {
        recyclerView.layoutManager?.onSaveInstanceState()?.let { states.put(position, it) }
    }

    fun restoreState(recyclerView: RecyclerView, position: Int) {
        val layoutManager = recyclerView.layoutManager ?: return
        val state = states.get(position)
        if (state != null) {
            layoutManager.onRestoreInstanceState(state)
        } else {
            layoutManager.scrollToPosition(0)
        }
    }
}
