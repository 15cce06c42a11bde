/*
 * Orders levels from UNKNOWN to R3. Reading text before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package app.wifi.config

enum class ResultLevel {
    UNKNOWN,
    R1,
    R2,
    R3
    ;
    lateinit var text:String

    companion object {
    }
}
