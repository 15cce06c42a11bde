package font

import android.graphics.Typeface

/** Compose's font weight and style, which the resolvers take. */
typealias FontWeight = androidx.compose.ui.text.font.FontWeight
typealias FontStyle = androidx.compose.ui.text.font.FontStyle

/**
 * Creates the platform Typeface for a weight and style of a named family or of the default one:
 * SystemFontResolver with the weighted Typeface.create of API 28, CompatFontResolver before it.
 */
internal interface FontResolver {
    fun resolveDefault(weight: FontWeight, style: FontStyle): Typeface

    fun resolve(name: FontFamily, weight: FontWeight, style: FontStyle): Typeface
}
