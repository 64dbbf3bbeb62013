package com.jalnenix.chelsea.view

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.edit_message_box.view.edit_message

/**
 * Shows the keyboard for a message box (EditMessageBox or EditMessageBoxLegacy; both hold the
 * edit_message field).
 */
class ShowKeyboardRunnable(private val editMessageBox: View) : Runnable {

    override fun run() {
        val imm = ContextCompat.getSystemService(editMessageBox.context, InputMethodManager::class.java)
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly. Nothing happens if the
        // service is unavailable.
        imm?.showSoftInput(editMessageBox.edit_message, InputMethodManager.SHOW_FORCED)
    }
}
