/*
 * Abstract base with a private constructor, so only its own body can extend it.
 */
package support.internal

abstract class NonInstantiable private constructor()
