package com.jalnenix.chelsea.screen.settings.delegate

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * Written from its one caller, SettingsRecyclerConfiguration: a vertical divider between the
 * settings rows.
 */
class SettingsItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
