/*
 * Comments screen shown as an overlay in the match centre. It adds app bar handling for the
 * message box and forwards comment counts to its parent fragment.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.commentsoverlay

import androidx.coordinatorlayout.widget.CoordinatorLayout
import co.ix.chelsea.screens.common.ext.findParentByClass
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.comments.CommentsScreenFragment
import com.jalnenix.chelsea.view.EditMessageBoxLegacy
import com.jalnenix.chelsea.view.appbar.ExpandDisableableAppBarLayout

class CommentsOverlayFragment : CommentsScreenFragment() {

    override fun bindViews() {
        super.bindViews()
        // Collapse and lock the app bar while the message box has focus
        requireView().findViewById<EditMessageBoxLegacy>(R.id.edit_message_box).setOnFocusChangedAction { focused ->
            val appbar: ExpandDisableableAppBarLayout? = findParentByClass(requireView().findViewById<EditMessageBoxLegacy>(R.id.edit_message_box)
                    .parent, CoordinatorLayout::class.java)?.findViewById(R.id.appbar)

            // Expansion is enabled again only when focus leaves. If the message box has no
            // CoordinatorLayout ancestor with an app bar, focus changes do nothing.
            if (focused && appbar != null) appbar.setExpanded(false, true)
            if (appbar != null) appbar.isExpandEnabled = !focused
        }
    }

    /**
     * The count is dropped when the parent fragment is not CommentsCountAware.
     */
    override fun updateCommentsCount(commentsCount: Int) {
        (parentFragment as? CommentsCountAware)?.updateCommentsCount(commentsCount)
    }

}
