/*
 * Sets dependencies on a PropertyDetailsPresenter from outside. The view model factory goes
 * straight into its field, while Gson goes through setGson, and the two calls do not depend on
 * each other.
 */
package app.viewmodel2;

import com.google.gson.Gson;
import com.ixlevik.air.ui.consumer.homes.propertydetails.PropertyDetailsPresenter;

import factory.ViewModelFactory;

public abstract class PropertyDetailsInjector
{
    public static void injectCallback(PropertyDetailsPresenter presenterGif, ViewModelFactory viewModelFactory)
    {
	presenterGif.viewModelFactory = viewModelFactory;
    }
    
    public static void injectGson(PropertyDetailsPresenter presenterGif, Gson gson)
    {
	presenterGif.setGson(gson);
    }
}
