package com.jalnenix.chelsea.view

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Linear layout manager for a list nested in another list's row; items are laid out in adapter
 * order, never reversed.
 */
class NestedLinearLayoutManager(context: Context, orientation: Int) : LinearLayoutManager(context, orientation, false)
