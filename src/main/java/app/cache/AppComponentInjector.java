package app.cache;

import com.ixlevik.air.app.core.UhooApp;

import ec.c_2;

public abstract class AppComponentInjector
{
    /**
     * Assigns the component straight into the app's field, replacing any earlier one.
     */
    public static void setComponent(UhooApp app, c_2 component)
    {
	app.androidInjector = component;
    }
}
