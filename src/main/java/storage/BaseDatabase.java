package storage;

/**
 * The base of the app's local databases (com.ixlevik.air.data.source.local.AppDatabase); it holds
 * no members, as its one subclass calls none.
 */
public abstract class BaseDatabase {
}
