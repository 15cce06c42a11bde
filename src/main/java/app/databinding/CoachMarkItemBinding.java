/*
 * Gives a coach-mark row typed access to its title, description and image views; it declares no
 * variables. Callers get an instance from an inflate overload. The three-argument form passes the
 * default binding component to the four-argument one, which inflates item_coach_mark and returns
 * its binding as this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

/**
 * Holds the views of a coach-mark row (item_coach_mark), whose binding is ItemBinding.
 */
public abstract class CoachMarkItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final TextView txtTitle;

  protected CoachMarkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtDescription, AppCompatImageView img, TextView txtTitle) {
    // The references come from the subclass, which found them in the inflated tree; none are
    // looked up here.
    super(_bindingComponent, _root, _localFieldCount);
    this.txtDescription = txtDescription;
    this.img = img;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static CoachMarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CoachMarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot is honoured only when root is non-null; the type
    // argument makes inflateInternal return this class directly.
    return ViewDataBinding.<CoachMarkItemBinding>inflateInternal(inflater, R.layout.item_coach_mark, root, attachToRoot, component);
  }
}
