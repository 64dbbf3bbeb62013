/*
 * Every font lookup the HTML spanner makes gets the same family, built from the bundled regular
 * and bold faces. Headings, body and monospace text therefore all render in one face.
 */
package co.ix.chelsea.screens.common.html

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.chelseafc.the5thstand.R
import net.nightwhistler.htmlspanner.FontFamily
import net.nightwhistler.htmlspanner.FontResolver

class ChelseaFontResolver(context: Context) : FontResolver {

    private val font = FontFamily(
            "chelsea-basis",
            ResourcesCompat.getFont(context, R.font.chelsea_basis_regular)).apply {
        boldTypeface = ResourcesCompat.getFont(context, R.font.chelsea_basis_bold)
    }


    /**
     * The requested name, including null, is ignored.
     */
    override fun getFont(name: String?): FontFamily = font

    override fun getDefaultFont(): FontFamily = font

    override fun getMonoSpaceFont(): FontFamily = font
}
