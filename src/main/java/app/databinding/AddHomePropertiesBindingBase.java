/*
 * Gives the add-home-properties modal typed access to its views and to a HomeViewModel variable. A
 * generated subclass finds the views, passes them to the protected constructor and implements
 * setViewModel. Callers get an instance from either inflate overload: the three-argument form
 * supplies the default binding component to the four-argument form, which inflates the layout and
 * casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.kerningview.KerningTextView;

import app.home.ui.HomeViewModel;
import com.uhooair.R;

/**
 * Holds the views of the add-home-properties modal (modal_add_home_properties), whose binding is
 * AddPropertyBindingImpl, and its view model variable.
 */
public abstract class AddHomePropertiesBindingBase extends ViewDataBinding {
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ImageView imgInfoHealthConcerns;

  @NonNull
  public final ImageView imgInfoOccupants;

  @NonNull
  public final KerningTextView lblHealthConcerns;

  @NonNull
  public final KerningTextView lblOccupants;

  /**
   * The included loading layout's own binding object, not a View; its root view is reached through
   * this binding.
   */
  @NonNull
  public final LoadingBindingBase loading;

  @NonNull
  public final RecyclerView rvConcerns;

  @NonNull
  public final RecyclerView rvOccupants;

  @NonNull
  public final NestedScrollView scrollAddPropMain;

  /**
   * The view model given to setViewModel; it stays null until one is given.
   */
  @Nullable
  protected HomeViewModel viewModel;

  protected AddHomePropertiesBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAdd, ImageView imgInfoHealthConcerns,
      ImageView imgInfoOccupants, KerningTextView lblHealthConcerns,
      KerningTextView lblOccupants, LoadingBindingBase loading, RecyclerView rvConcerns,
      RecyclerView rvOccupants, NestedScrollView scrollAddPropMain) {
    // The superclass takes the root view and the count of observable local fields the subclass
    // tracks; the view references that follow are stored unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.imgInfoHealthConcerns = imgInfoHealthConcerns;
    this.imgInfoOccupants = imgInfoOccupants;
    this.lblHealthConcerns = lblHealthConcerns;
    this.lblOccupants = lblOccupants;
    this.loading = loading;
    this.rvConcerns = rvConcerns;
    this.rvOccupants = rvOccupants;
    this.scrollAddPropMain = scrollAddPropMain;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @NonNull
  public static AddHomePropertiesBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddHomePropertiesBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through the given component and returns the binding that
    // layout produces; the cast holds because that binding extends this class. As with
    // LayoutInflater, attachToRoot only takes effect when root is non-null.
    return (AddHomePropertiesBindingBase) inflateInternal(inflater, R.layout.modal_add_home_properties, root, attachToRoot, component);
  }
}
