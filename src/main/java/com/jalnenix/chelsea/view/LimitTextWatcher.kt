/*
 * Keeps an EditText to at most limit chars by rewriting any edit that overflows it.
 * beforeTextChanged snapshots the old text, onTextChanged works out the replacement and cursor and
 * sets needReplace, and afterTextChanged applies them. The three callbacks share these fields and
 * rely on that order for each edit. An overflowing insertion is cropped to what fits, or dropped
 * entirely when the part that fits is empty or made only of chars that isEmojiChar accepts.
 */
package com.jalnenix.chelsea.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class LimitTextWatcher(
        private val editText: EditText,
        private val limit: Int) : TextWatcher {

    private var result: String = ""
    private var before: String = ""
    private var needReplace = false
    private var cursorPos = 0

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // The whole old text is kept because onTextChanged only sees the new one.
        before = s?.toString() ?: ""
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val full = s?.toString() ?: ""
        if (full.length > limit) {
            // Example: limit 10, old text "abcdefgh", pasting "XYZW" at start 8 gives a full
            // length of 12 and cropEnd 8 + 4 - 2 = 10, so sourceString is "XY".
            val cropEnd = start + count - (full.length - limit)
            // max keeps the range valid when cropEnd falls before start; the slice is then empty.
            val sourceString = full.substring(start, Math.max(start, cropEnd))
            // all is true on an empty string, so an insertion with nothing left to keep restores
            // the old text. Example: with 10 of 10 chars, typing at position 3 gives an empty
            // slice, so the old text stays and the cursor goes to 3.
            val containsOnlyEmoji = sourceString.all { isEmojiChar(it) }
            if (containsOnlyEmoji) {
                // do not put emoji after limit
                result = this.before
                cursorPos = start
            } else {
                // this.before is the snapshot field; the parameter named before shadows it here.
                val left = this.before.substring(0, start)
                // Keeps as much of the old text's tail as still fits after left and the kept
                // slice. In the example that is 10 - 8 - 2 = 0 chars, so right is empty, the
                // result is "abcdefghXY" and the cursor goes to 10.
                val right = this.before.substring(this.before.length - (limit - left.length - sourceString.length))
                result = left + sourceString + right
                cursorPos = left.length + sourceString.length
            }
            needReplace = true
        } else {
            needReplace = false
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if (needReplace) {
            // Detached during setText so the replacement does not re-enter this watcher, then
            // reattached.
            editText.removeTextChangedListener(this)
            editText.setText(result)
            editText.setSelection(cursorPos)
            needReplace = false
            editText.addTextChangedListener(this)
        }
    }

    // Surrogates, emoji symbols, the zero width joiner and '%'
    private fun isEmojiChar(c: Char): Boolean = when (c) {
        in '\ud800'..'\udfff',
        in '\u231a'..'\u231b',
        '\u2328',
        '\u23cf',
        in '\u23e9'..'\u23f3',
        in '\u23f8'..'\u23fa',
        '\u24c2',
        in '\u25aa'..'\u25ab',
        '\u25b6',
        '\u25c0',
        in '\u25fb'..'\u25fe',
        in '\u2600'..'\u2604',
        '\u260e',
        '\u2611',
        in '\u2614'..'\u2615',
        '\u2618',
        '\u261d',
        '\u2620',
        in '\u2622'..'\u2623',
        '\u2626',
        '\u262a',
        in '\u262e'..'\u262f',
        in '\u2638'..'\u263a',
        in '\u2648'..'\u2653',
        '\u2660',
        '\u2663',
        in '\u2665'..'\u2666',
        '\u2668',
        '\u267b',
        '\u267f',
        in '\u2692'..'\u2694',
        in '\u2696'..'\u2697',
        '\u2699',
        in '\u269b'..'\u269c',
        in '\u26a0'..'\u26a1',
        in '\u26aa'..'\u26ab',
        in '\u26b0'..'\u26b1',
        in '\u26bd'..'\u26be',
        in '\u26c4'..'\u26c5',
        '\u26c8',
        '\u26ce',
        '\u26cf',
        '\u26d1',
        in '\u26d3'..'\u26d4',
        in '\u26e9'..'\u26ea',
        in '\u26f0'..'\u26f5',
        in '\u26f7'..'\u26fa',
        '\u26fd',
        '\u2702',
        '\u2705',
        in '\u2708'..'\u2709',
        in '\u270a'..'\u270b',
        in '\u270c'..'\u270d',
        '\u270f',
        '\u2712',
        '\u2714',
        '\u2716',
        '\u271d',
        '\u2721',
        '\u2728',
        in '\u2733'..'\u2734',
        '\u2744',
        '\u2747',
        '\u274c',
        '\u274e',
        in '\u2753'..'\u2755',
        '\u2757',
        in '\u2763'..'\u2764',
        in '\u2795'..'\u2797',
        '\u27a1',
        '\u27b0',
        '\u27bf',
        in '\u2934'..'\u2935',
        in '\u2b05'..'\u2b07',
        in '\u2b1b'..'\u2b1c',
        '\u2b50',
        '\u2b55',
        '\u3030',
        '\u303d',
        '\u3297',
        '\u3299',
        '\u200d',
        '%' -> true
        else -> false
    }
}
