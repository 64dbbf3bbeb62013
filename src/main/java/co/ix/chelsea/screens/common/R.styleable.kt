package co.ix.chelsea.screens.common

/**
 * Attribute ids of the `ExtTextInputLayout` styleable.
 */
val ExtTextInputLayout = intArrayOf(16843121, 16843296,
    2130968919, 2130968920, 2130969043,
    2130969052, 2130969575)

/**
 * obtainStyledAttributes returns values in array order, so reordering entries shifts every index.
 */
val LoadingFrameLayout = intArrayOf(
    2130968983,
    2130969346,
    2130969403
)
