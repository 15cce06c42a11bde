/*
 * Binds the modal_edit_home_properties layout: a save button, close and home icons, two text
 * views, two lists inside a scroll view and an included loading layout. A protected HomeViewModel
 * field holds the model, and subclasses supply it through the abstract setHomeProperties. Two
 * inflate overloads create the binding, with the three-argument one supplying the default
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.kerningview.KerningTextView;
import com.uhooair.R;

import app.home.ui.HomeViewModel;

public abstract class EditHomePropertiesModalBinding extends ViewDataBinding {
   public final Button saveButton;
   public final ImageView closeIcon;
   public final ImageView homeIcon;
   public final KerningTextView titleText;
   public final KerningTextView subtitleText;
   /**
    * This is a binding of an included layout rather than a view, so its views are reached through
    * its own fields.
    */
   public final LoadingBindingBase loadingView;
   public final RecyclerView roomsRecycler;
   public final RecyclerView devicesRecycler;
   public final NestedScrollView scrollView;
   /**
    * The constructor does not set this field, so it stays null until a subclass assigns it.
    */
   protected HomeViewModel properties;

   protected EditHomePropertiesModalBinding(Object bindingComponent, View root, int localFieldCount, Button saveButton, ImageView closeIcon, ImageView homeIcon, KerningTextView titleText, KerningTextView subtitleText, LoadingBindingBase loadingView, RecyclerView roomsRecycler, RecyclerView devicesRecycler, NestedScrollView scrollView) {
      super(bindingComponent, root, localFieldCount);
      this.saveButton = saveButton;
      this.closeIcon = closeIcon;
      this.homeIcon = homeIcon;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.loadingView = loadingView;
      this.roomsRecycler = roomsRecycler;
      this.devicesRecycler = devicesRecycler;
      this.scrollView = scrollView;
   }

   /**
    * Abstract: the concrete binding decides how the model is stored and when views refresh from
    * it.
    */
   public abstract void setHomeProperties(HomeViewModel properties);

   public static EditHomePropertiesModalBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
    return inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
 }

 /**
  * With attachToParent false, parent only supplies layout parameters. The cast assumes the binding
  * found for this layout extends this class.
  */
 public static EditHomePropertiesModalBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    return (EditHomePropertiesModalBinding)inflateInternal(layoutInflater, R.layout.modal_edit_home_properties, parent, attachToParent, bindingComponent);
 }

}
