package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.content.Context

import com.chelseafc.the5thstand.R

/**
 * A missing or non-positive stat shows the placeholder; any other value is shown as a number.
 */
fun Int?.convertStatToDisplayValue(context: Context): String =
        if (this != null && this > 0) StatToDisplayValueFunction(this)
        else context.getString(R.string.user_profile_stat_placeholder)
