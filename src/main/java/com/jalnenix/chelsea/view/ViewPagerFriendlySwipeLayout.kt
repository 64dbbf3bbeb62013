package com.jalnenix.chelsea.view

import android.content.Context
import android.util.AttributeSet
import com.daimajia.swipe.SwipeLayout

/**
 * The swipe layout of the user's own chat messages (delegate_chat_self_message).
 */
class ViewPagerFriendlySwipeLayout(context: Context, attrs: AttributeSet?) : SwipeLayout(context, attrs)
