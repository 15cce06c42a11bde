/*
 * Reverses a list in place via Collections.reverse, so the list must allow element replacement.
 */
package app.collections

import java.util.Collections

@Suppress("unused")
fun List<*>.reverseInPlace() = Collections.reverse(this)
