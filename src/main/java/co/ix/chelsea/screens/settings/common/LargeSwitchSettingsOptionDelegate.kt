/*
 * Draws one settings row with a switch. The title fills the label. The subtitle shows only when
 * there is a message, and each bind sets it hidden or visible because rows are reused. The
 * switch's checked state is restored, then a listener is set that passes the bound option to
 * onOptionSwitched. Subclasses only fix the option type.
 */
package co.ix.chelsea.screens.settings.common

import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.gone
import co.ix.chelsea.screens.common.ext.visible

import com.chelseafc.the5thstand.R

import kotlinx.android.synthetic.main.delegate_settings_large_switch_option.view.*

abstract class LargeSwitchSettingsOptionDelegate<T : SwitchSettingsOption>(val onOptionSwitched: (T) -> Unit) :
    SimpleDelegate<T>(R.layout.delegate_settings_large_switch_option) {

    override fun onBindViewHolder(holder: ViewHolder, data: T) {
        with(holder) {
            containerView.switch_settings_option_label.setText(data.title)

            with(containerView.switch_settings_option_subtitle) {
                val optionMessage = data.message
                // A null message hides the subtitle. A non-null one sets it and makes it visible
                // again, since a reused row may have hidden it for an earlier item.
                if (optionMessage == null) {
                    gone()
                } else {
                    setText(optionMessage)
                    visible()
                }
            }

            // Detach the listener so restoring the checked state does not report a switch
            containerView.switch_settings_option_toggle.setOnCheckedChangeListener(null)
            containerView.switch_settings_option_toggle.isChecked = data.isChecked
            // The listener ignores the new Boolean and hands over the option as bound, so its
            // isChecked still holds the value from before the switch.
            containerView.switch_settings_option_toggle.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean -> onOptionSwitched(data) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val holder = super.onCreateViewHolder(parent)

        // A tap anywhere on the row toggles the switch, which fires the listener set in
        // onBindViewHolder, so row taps and switch taps both reach onOptionSwitched.
        holder.itemView.setOnClickListener { holder.containerView.switch_settings_option_toggle.toggle() }
        return holder
    }
}
