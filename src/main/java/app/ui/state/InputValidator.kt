package app.ui.state

import android.util.Patterns
import java.util.regex.Pattern

/** Checks user input against the app's input patterns. */
object InputValidator {

    enum class PatternType(val pattern: Pattern) {
        EMAIL(Patterns.EMAIL_ADDRESS)
    }

    /** False for null input. */
    @JvmStatic
    fun isValid(patternType: PatternType, input: String?): Boolean =
        input != null && patternType.pattern.matcher(input).matches()
}
