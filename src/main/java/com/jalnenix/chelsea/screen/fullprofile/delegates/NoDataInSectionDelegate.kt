package com.jalnenix.chelsea.screen.fullprofile.delegates

import androidx.annotation.LayoutRes
import com.jalnenix.common.data.adapter.delegate.SmartDelegate
import kotlinx.android.synthetic.main.delegate_full_profile_no_data_favourite_player.*

abstract class NoDataInSectionDelegate(
    @LayoutRes layoutRes: Int,
    private val onButtonClicked: (NoDataInSection) -> Unit
) : SmartDelegate<NoDataInSection>(layoutRes) {

    // The click listener is set on every bind, so the callback gets the entry currently bound to
    // this holder.
    override fun onBindViewHolder(holder: ViewHolder, data: NoDataInSection) {
        holder.full_profile_no_data_title.setText(data.title)
        holder.full_profile_no_data_button.setText(data.buttonText)
        holder.full_profile_no_data_button.setOnClickListener { onButtonClicked.invoke(data) }
    }
}
