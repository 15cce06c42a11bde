/*
 * Resolves a font family, weight and style to an Android Typeface. It first tries a normalized
 * form of the family name and keeps the result only if the platform returned something other than
 * a default-derived typeface. Otherwise it creates the typeface from the raw name. Weight and
 * style reduce to a single Typeface style constant through TypefaceStyles.targetStyle.
 */
package font

import android.graphics.Typeface

internal class CompatFontResolver : FontResolver {
    override fun resolveDefault(weight: FontWeight, style: FontStyle): Typeface {
        return createTypeface(null, weight, style)
    }

    override fun resolve(name: FontFamily, weight: FontWeight, style: FontStyle): Typeface {
        val matchedTypeface = FontNameMatcher.normalizedName(name.name, weight)
            .let { normalizedName ->
                matchTypeface(normalizedName, weight, style)
            }
        return matchedTypeface ?: createTypeface(name.name, weight, style)
    }

    private fun createTypeface(name: String?, weight: FontWeight, style: FontStyle): Typeface {
        // Normal weight, normal style and no name map straight to Typeface.DEFAULT with no style
        // lookup.
        val targetStyle = style == FontStyle.Normal && weight == FontWeight.Normal && name.isNullOrEmpty()
        if (targetStyle) return Typeface.DEFAULT
        return run {
            val target = TypefaceStyles.targetStyle(weight, style)
            when {
                name.isNullOrEmpty() -> Typeface.defaultFromStyle(target)
                else -> Typeface.create(name, target)
            }
        }
    }

    private fun matchTypeface(
        name: String,
        weight: FontWeight,
        style: FontStyle
    ): Typeface? {
        // An empty normalized name cannot match anything, so resolve goes straight to the raw-name
        // fallback.
        if (name.isEmpty()) return null
        val typeface = createTypeface(name, weight, style)
        // 如果创建的字体相等, 就代表失败了
        if (typeface == Typeface.create(Typeface.DEFAULT, TypefaceStyles.targetStyle(weight, style))) {
            return null
        }
        // A result equal to the nameless typeface for the same weight and style also counts as not
        // found, and returning null sends resolve to its raw-name fallback.
        if (typeface == createTypeface(null, weight, style)) {
            return null
        }
        return typeface
    }
}
