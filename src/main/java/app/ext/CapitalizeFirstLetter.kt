/*
 * Upper-cases only the first character of a string and serves as the transform for joinToString.
 */
package app.ext

internal object CapitalizeFirstLetter: (String) -> CharSequence {
    override fun invoke(p: String) = capitalizeFirst(p)
    /**
     * Empty input is returned unchanged.
     */
    private fun capitalizeFirst(p: String) = if (p.isNotEmpty()) p.first().toString().uppercase() + p.substring(1) else p
}
