package com.jalnenix.chelsea.screen.chatcarcass

import android.content.res.Resources
import com.chelseafc.the5thstand.R

abstract class ChatModule<V : ChatContract.View, out T : ChatContract.Presenter<V>> {

    /**
     * getDimensionPixelSize rounds to whole pixels, while getDimensionPixelOffset below truncates.
     */
    fun provideSwipeClosingThreshold(resources: Resources) =
        resources.getDimensionPixelSize(R.dimen.swipe_closing_threshold)

    fun provideVerticalScrollOffsetThreshold(resources: Resources) =
        resources.getDimensionPixelOffset(R.dimen.chat_vertical_scroll_offset_threshold)
}
