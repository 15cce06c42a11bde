/*
 * Assigns a given dispatching Android injector to the app's androidInjector field, replacing
 * whatever that field held before.
 */
package app.cache;

import com.ixlevik.air.app.core.UhooApp;

import dagger.android.DispatchingAndroidInjector;

public abstract class AppComponentInjector
{
    public static void setComponent(UhooApp app, DispatchingAndroidInjector<Object> component)
    {
	app.androidInjector = component;
    }
}
