/*
 * Pairs an initial and a target value of any type, both nullable, with data-class equality and
 * copy.
 */
package app.state

data class TargetState(
    val initial: Any?,
    val target: Any?
)
