/*
 * Binds a label-and-switch row for one setting option and sends every switch change to the
 * supplied listener. The full bind sets the label, the checked state, the enabled flag and a row
 * click. The payload bind runs when only the checked state changed and touches only the switch.
 * Both detach the listener before changing the state, so a programmatic change is not reported.
 */
package com.jalnenix.chelsea.screen.notifications

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import kotlinx.android.synthetic.main.notification_option.*

class NotificationOptionDelegate(
    private val notificationClickListener: (NotificationSettingOption) -> Unit
) : SimpleDelegate<NotificationSettingOption>(R.layout.notification_option) {

    override fun onBindViewHolder(holder: ViewHolder, data: NotificationSettingOption, payloads: List<Any>) {
        when {
            payloads.isEmpty() -> onBindViewHolder(holder, data)
            payloads.contains(CHECKED_PAYLOAD) -> {
                val isChecked = data.isChecked
                // Toggles only when the switch differs from the data. If a user tap already set
                // it, nothing is flipped.
                if (isChecked != holder.notifications_option_toggle.isChecked) {
                    holder.notifications_option_toggle.setOnCheckedChangeListener(null)
                    holder.notifications_option_toggle.toggle()
                }
                // Reattached in both cases so that the listener reports this bind's data object
                // rather than the stale one captured by the earlier bind.
                holder.notifications_option_toggle
                    .setOnCheckedChangeListener { _, _ ->
                        notificationClickListener.invoke(data)
                    }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, data: NotificationSettingOption) {
        holder.notifications_option_label.setText(data.labelId)
        holder.notifications_option_toggle.setOnCheckedChangeListener(null)
        holder.notifications_option_toggle.isChecked = data.isChecked
        holder.notifications_option_toggle
                .setOnCheckedChangeListener { _, _ ->
                    notificationClickListener.invoke(data)
                }

        // Tapping anywhere on the row flips the toggle when it is enabled, and that reaches the listener.
        holder.itemView.setOnClickListener {
            if (holder.notifications_option_toggle.isEnabled) {
                holder.notifications_option_toggle.toggle()
            }
        }
        holder.notifications_option_toggle.isEnabled = data.canBeSwitched
    }

    companion object {
        const val CHECKED_PAYLOAD = "CHECKED_PAYLOAD"
    }
}
