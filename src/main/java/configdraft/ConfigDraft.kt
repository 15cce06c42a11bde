package configdraft

/**
 * The draft that app.dsl.build hands to its init block before it builds a config.Config from it.
 */
class ConfigDraft
