/*
 * Renders the empty-chat placeholder row. It claims only plain items whose view type is the
 * no-messages layout. On each bind it loads the constructor-supplied image into the row's icon.
 */
package com.jalnenix.chelsea.screen.chatcarcass.delegates

import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.adapter.SimpleAdapterDelegate
import com.jalnenix.common.base.provider.SimpleDelegateItemInt
import com.jalnenix.common.image.FrescoModelLoadingImageView
import io.swagger.client.model.Image

class ChatNoMessagesDelegate(private val image: Image) : SimpleAdapterDelegate(R.layout.delegate_no_chat_messages) {
	override fun suitFor(position: Int, data: Any): Boolean {
		// Checking the layout id as well as the type leaves other SimpleDelegateItemInt rows to
		// their own delegates.
		return data is SimpleDelegateItemInt && data.delegateViewType == R.layout.delegate_no_chat_messages
	}

	override fun onBindViewHolder(holder: SimpleAdapterDelegate.ViewHolder, data: SimpleDelegateItemInt) {
		holder.itemView
				.findViewById<FrescoModelLoadingImageView>(R.id.delegate_no_chat_messages_icon)
				.imageModelLoadingManager
				.load(image)
	}
}
