/*
 * Renders the leave button row of the club info list and reports its taps through the listener
 * given at construction.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.info

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.visible

import com.chelseafc.the5thstand.R

class LeaveClubDelegate(val leaveClubListener: () -> Unit) :
    SimpleDelegate<LeaveClubItem>(R.layout.delegate_leave_supporters_club) {

    /**
     * The click listener is attached once per holder when the holder is created, so rebinding the
     * holder to another item adds no further listeners.
     */
    override fun onCreateViewHolder(parent: ViewGroup) = super.onCreateViewHolder(parent).apply {
        containerView.findViewById<FrameLayout>(R.id.supporters_club_leave_button)
            .setOnClickListener {
                leaveClubListener.invoke()
            }
    }

    /**
     * While inProgress is true, the label is hidden, the progress bar is shown and the button is
     * disabled, so it cannot be tapped again until it is rebound with false.
     */
    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: LeaveClubItem) {
        val viewHolder = holder
        val item = data

        viewHolder.containerView.findViewById<TextView>(R.id.supporters_club_leave_button_text).visible = !item.inProgress
        viewHolder.containerView.findViewById<ProgressBar>(R.id.supporters_club_leave_button_progress).visible = item.inProgress
        viewHolder.containerView.findViewById<FrameLayout>(R.id.supporters_club_leave_button).isEnabled = !item.inProgress
    }
}
