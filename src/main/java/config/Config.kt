package config

import configdraft.ConfigDraft

/**
 * A configuration built from a finished [ConfigDraft] (app.dsl.build).
 */
class Config(val draft: ConfigDraft)
