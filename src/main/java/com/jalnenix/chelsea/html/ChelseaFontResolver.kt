/*
 * Font resolver for HtmlSpanner that answers every request, whether default, monospace or any
 * named font, with one family built from the regular and bold fonts; the requested name is
 * ignored.
 */
package com.jalnenix.chelsea.html

import android.content.Context

import androidx.core.content.res.ResourcesCompat

import com.chelseafc.the5thstand.R

import net.nightwhistler.htmlspanner.FontFamily
import net.nightwhistler.htmlspanner.FontResolver

class ChelseaFontResolver(context: Context) : FontResolver {

	private val font: FontFamily = FontFamily("chelsea-basis", ResourcesCompat.getFont(context, R.font.chelsea_basis_regular)).apply {
		boldTypeface = ResourcesCompat.getFont(context, R.font.chelsea_basis_bold)
	}

	override fun getDefaultFont(): FontFamily {
		return font
	}

	override fun getFont(fontName: String?): FontFamily {
		return font
	}

	override fun getMonoSpaceFont(): FontFamily {
		return font
	}
}
