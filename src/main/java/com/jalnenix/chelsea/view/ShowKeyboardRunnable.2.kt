package com.jalnenix.chelsea.view

import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.edit_message_box_legacy.view.*

class ShowKeyboardRunnable(private val legacy: EditMessageBoxLegacy) : Runnable {
    // Does nothing when no InputMethodManager is available. SHOW_FORCED asks the keyboard to stay
    // open until explicitly closed.
    override fun run() {
        val imm = ContextCompat.getSystemService(legacy.context, InputMethodManager::class.java)
        imm?.showSoftInput(legacy.edit_message, InputMethodManager.SHOW_FORCED)
    }
}
