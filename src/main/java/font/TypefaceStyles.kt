package font

import android.graphics.Typeface

/** Weight and style reduced to one Typeface style: bold from W600 up, italic for FontStyle.Italic. */
internal object TypefaceStyles {
    fun targetStyle(weight: FontWeight, style: FontStyle): Int {
        val bold = weight >= FontWeight.W600
        val italic = style == FontStyle.Italic
        return when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold -> Typeface.BOLD
            italic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
    }
}
