/*
 * Abstract subclass of BaseDatabase that adds no members of its own.
 */
package com.ixlevik.air.data.source.local;

import storage.BaseDatabase;

public abstract class AppDatabase extends BaseDatabase {

}
