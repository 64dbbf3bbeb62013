/*
 * Holds an UP/DOWN swipe callback and the last down event seen.
 */
package com.jalnenix.chelsea.view.swipe

import android.view.MotionEvent

class SwipeDetector(val onSwiped: (Direction) -> Unit) {

	enum class Direction {
		UP, DOWN;
	}

	var lastDownEvent: MotionEvent? = null

}
