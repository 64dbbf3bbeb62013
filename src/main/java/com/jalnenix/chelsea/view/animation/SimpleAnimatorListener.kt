/*
 * Subclasses only have to implement onAnimationEnd, because start, cancel and repeat get empty
 * bodies.
 */
package com.jalnenix.chelsea.view.animation

import android.animation.Animator

abstract class SimpleAnimatorListener : Animator.AnimatorListener {

	override fun onAnimationStart(animation: Animator) = Unit
	override fun onAnimationCancel(animation: Animator) = Unit
	override fun onAnimationRepeat(animation: Animator) = Unit
}
