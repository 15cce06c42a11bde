package app.dsl

import config.Config
import configdraft.ConfigDraft

/**
 * Applies init to a fresh ConfigDraft and builds a Config from it; the default empty init builds
 * from an untouched draft.
 */
fun build(init: ConfigDraft.() -> Unit = {}): Config {
    val draft = ConfigDraft()
    draft.init()
    return Config(draft)
}
