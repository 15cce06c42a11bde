package app.result

/** Identity hash code of this object in hex, as used in toString(). */
internal val Any.hexAddress: String
    get() = Integer.toHexString(System.identityHashCode(this))
