/*
 * Shows the account's photo, a shortened display name and its email in the settings profile
 * header.
 */
package com.jalnenix.chelsea.screen.settings.delegate

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import kotlinx.android.synthetic.main.delegate_settings_profile.*

class SettingsProfileItemDelegate() : SimpleDelegate<Account>(R.layout.delegate_settings_profile) {
    override fun onBindViewHolder(holder: ViewHolder, item: Account) {
        val vh = holder
        val account = item
        vh.delegate_settings_user_avatar.loadImage(account.photoUrl)
        // First name "Alex" and last name "Brown" give "Alex B."; a null or blank last name shows
        // the first name alone.
        vh.delegate_settings_user_name.text = (account.lastName?.takeIf { it.isNotBlank() }?.let {
            "${account.firstName} ${it.substring(0, 1)}."
        } ?: account.firstName)
        vh.delegate_settings_user_email.text = account.email
    }
}
