/*
 * Builds an Android Typeface directly from a family name, a numeric weight and an italic flag,
 * without checking whether the name matched an installed font.
 */
package font

import android.graphics.Typeface

internal class SystemFontResolver : FontResolver {
    override fun resolveDefault(weight: FontWeight, style: FontStyle): Typeface {
        return createTypeface(null, weight, style)
    }

    override fun resolve(name: FontFamily, weight: FontWeight, style: FontStyle): Typeface {
        return createTypeface(name.name, weight, style)
    }

    private fun createTypeface(name: String?, weight: FontWeight, style: FontStyle): Typeface {
        if (style == FontStyle.Normal && weight == FontWeight.Normal && name.isNullOrEmpty()) {
            return Typeface.DEFAULT
        }

        val typeface = when {
            // A null name uses the default family as the base. Any other name, even an empty one,
            // is looked up by name with normal style, and the numeric weight and the italic flag
            // are applied afterwards.
            name == null -> Typeface.DEFAULT
            else -> Typeface.create(name, Typeface.NORMAL)
        }

        return Typeface.create(
            typeface,
            weight.weight,
            style == FontStyle.Italic
        )
    }
}
