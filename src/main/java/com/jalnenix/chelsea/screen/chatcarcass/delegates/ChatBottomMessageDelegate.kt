/*
 * Binds a ChatBottomMessageDelegateItem into a row with a text and a button, and passes button
 * taps to the supplied callback with that item.
 */
package com.jalnenix.chelsea.screen.chatcarcass.delegates

import com.chelseafc.the5thstand.R
import com.jalnenix.common.data.adapter.delegate.SmartDelegate

import kotlinx.android.synthetic.main.delegate_chat_bottom_message.*

class ChatBottomMessageDelegate(private val onButtonClick: (ChatBottomMessageDelegateItem) -> Unit) : SmartDelegate<ChatBottomMessageDelegateItem>(R.layout.delegate_chat_bottom_message) {
    // Matches only when the inherited check passes and viewType is 0.
    override fun suitFor(viewType: Int, data: Any): Boolean = super.suitFor(viewType, data) && viewType == 0

    override fun onBindViewHolder(holder: ViewHolder, data: ChatBottomMessageDelegateItem) {
        with(holder) {
            chat_bottom_item_text.setText(data.messageTextRes)
            chat_bottom_item_button.setText(data.buttonTextRes)
            // The listener is set again on every bind, so a reused holder reports its current
            // item.
            chat_bottom_item_button.setOnClickListener { onButtonClick(data) }
        }
    }
}
