package font

/** A font family asked for by its platform name, e.g. "sans-serif" or "serif". */
class FontFamily(val name: String)
