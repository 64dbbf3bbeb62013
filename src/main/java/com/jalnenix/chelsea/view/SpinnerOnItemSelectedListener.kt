package com.jalnenix.chelsea.view

import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView

/**
 * Set as both the touch and the item-selected listener of a spinner: a selection is reported only
 * when it follows a touch, so selections made in code are not.
 */
class SpinnerOnItemSelectedListener(
    private val onItemSelected: (position: Int) -> Unit
) : AdapterView.OnItemSelectedListener, View.OnTouchListener {

    private var touched = false

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        touched = true
        return false
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (touched) {
            touched = false
            onItemSelected(position)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
