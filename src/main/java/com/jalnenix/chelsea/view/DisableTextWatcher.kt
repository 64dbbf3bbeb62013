/*
 * Reverts every edit made to the watched text, so the field keeps the text it had before. Each
 * change is snapshotted in beforeTextChanged, compared in onTextChanged and undone in
 * afterTextChanged.
 */
package com.jalnenix.chelsea.view

import android.text.Editable
import android.text.TextWatcher

class DisableTextWatcher : TextWatcher {
    /**
     * Set while the watcher writes its snapshot back, so the callbacks that this write fires are
     * ignored.
     */
    private var inProgress = false

    private var needReplace = false
    private var before = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (inProgress) {
            return
        }
        before = s?.toString() ?: ""
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (inProgress) {
            return
        }
        val newString = s?.toString()

        // The parameter named before shadows the field, so the snapshot is read through this.
        needReplace = this.before != newString
    }

    override fun afterTextChanged(s: Editable?) {
        if (!inProgress && needReplace) {
            inProgress = true
            s?.replace(0, s.length, before)

            needReplace = false
            inProgress = false
        }
    }
}
