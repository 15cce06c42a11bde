package font

/**
 * The platform family that holds a weight of a named family: the light, medium and black cuts are
 * families of their own ("sans-serif-light" ...), while the regular and bold cuts are the family
 * itself, for which the name is empty.
 */
internal object FontNameMatcher {
    fun normalizedName(name: String, weight: FontWeight): String = when (weight.weight / 100) {
        in 2..4 -> "$name-light"
        5 -> "$name-medium"
        in 8..10 -> "$name-black"
        else -> ""
    }
}
