package formatting

import java.util.Locale
import kotlin.math.roundToInt

/**
 * A reading as shown in the analytics lists: whole numbers without decimals, others with two
 * (21.46 gives "21.46", 22.0 gives "22").
 */
fun Float.formatValue(): String {
    val numInt = roundToInt()
    return if (toString() != numInt.toString() && this != numInt.toFloat()) {
        String.format(Locale.ENGLISH, "%.2f", this)
    } else {
        numInt.toString()
    }
}
