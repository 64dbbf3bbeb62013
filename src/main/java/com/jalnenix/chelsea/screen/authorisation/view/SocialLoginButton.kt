/*
 * Compound view that inflates a social-login layout into itself, then fills its label text, label
 * colour, text appearance and icon from the SocialLoginButton XML attributes read once at
 * construction.
 */
package com.jalnenix.chelsea.screen.authorisation.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.widget.TextViewCompat

import com.chelseafc.the5thstand.R

import kotlinx.android.synthetic.main.part_social_login_button.view.*

class SocialLoginButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
	init {
		// Inflation must come first, because the synthetic social_button_text and
		// social_button_icon lookups below resolve against the children added here.
		LayoutInflater.from(context).inflate(R.layout.part_social_login_button, this)
		val typedArray = context.obtainStyledAttributes(attrs, com.jalnenix.chelsea.R.styleable.SocialLoginButton, 0, 0)

		try {
			// Indices into the SocialLoginButton styleable
			val text = typedArray.getString(2)
			val textColor = typedArray.getColor(3, Color.BLACK)
			val textAppearanceAttr = typedArray.getResourceId(0, 0)
			val iconResId = typedArray.getResourceId(1, 0)

			social_button_text.text = text
			social_button_text.setTextColor(textColor)
			TextViewCompat.setTextAppearance(social_button_text, textAppearanceAttr)
			social_button_icon.setImageResource(iconResId)
		} finally {
			// Recycling in finally returns the TypedArray even when a setter throws.
			typedArray.recycle()
		}
	}
}
