package app.text2

/**
 * Wraps one line into segments by driving a LineWrapState built from the three marker chars.
 */
class TextWrapper(private val startChar: Char,
                  private val endChar: Char,
                  private val spaceChar: Char) {
  fun wrapLine(line: String, wrapWidth: Long): List<LineSegment> {
    // Feeds each pair of neighbouring chars to the state; the width it returns
    // makes the loop skip that many following pairs.
    val state = LineWrapState(startChar, endChar, spaceChar)
    var width = 0L
    var beLast: Char? = line.lastOrNull()
    line.dropLast(1).forEachIndexed { index, lt ->
      val nt = line[index + 1]
      width = if (width > 0)
        width - 1
      else
        state.consume(lt, nt, wrapWidth) - 1
      beLast = nt
    }
    // The last char is processed on its own unless it was skipped.
    if (beLast != null) {
      // Zero means no skip is pending, so the last char still needs its own call with no next
      // char.
      if (width == 0L) state.consume(beLast!!, null, wrapWidth)
    }
    return state.buildLines()
  }
}
