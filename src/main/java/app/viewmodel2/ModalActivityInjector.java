/*
 * Gives a PropertyDetailsModalActivity its Gson instance through setGson, from outside the
 * activity's constructor.
 */
package app.viewmodel2;

import com.google.gson.Gson;
import com.ixlevik.air.ui.consumer.homes.propertydetails.PropertyDetailsModalActivity;

public abstract class ModalActivityInjector 
{
    public static void injectGson(PropertyDetailsModalActivity baseBindingFragment, Gson gson)
    {
	baseBindingFragment.setGson(gson);
    }
}
