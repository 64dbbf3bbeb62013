/*
 * Shows an empty-section placeholder with that section's title and button text, and passes the
 * section to a callback when the button is tapped. Each subclass supplies its own layout and picks
 * exactly one section, so the list can give each section a different look.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import androidx.annotation.LayoutRes
import com.jalnenix.common.data.adapter.delegate.SmartDelegate
import kotlinx.android.synthetic.main.delegate_full_profile_no_data_favourite_player.*

abstract class NoDataInSectionDelegate(
    @LayoutRes layoutRes: Int,
    private val onButtonClicked: (NoDataInSection) -> Unit
) : SmartDelegate<NoDataInSection>(layoutRes) {

    /**
     * Each subclass takes the one section whose layout it inflates.
     */
    abstract fun suitFor(data: NoDataInSection): Boolean

    // A row is taken only if it is a NoDataInSection value and the subclass accepts that value.
    override fun suitFor(position: Int, data: Any): Boolean = data is NoDataInSection && suitFor(data)

    override fun onBindViewHolder(holder: ViewHolder, data: NoDataInSection) {
        holder.full_profile_no_data_title.setText(data.title)
        holder.full_profile_no_data_button.setText(data.buttonText)
        // The listener is set again on each bind, so a recycled row reports the section it is
        // showing now.
        holder.full_profile_no_data_button.setOnClickListener { onButtonClicked.invoke(data) }
    }
}
