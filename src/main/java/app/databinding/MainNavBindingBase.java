/*
 * Base for the scanner shell binding. It holds the fragment container frame, the included loading
 * overlay's own binding and the bottom navigation bar as final fields that a subclass constructor
 * sets once.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the views of the scanner shell (activity_scanner), whose binding is MainBinding2.
 */
public abstract class MainNavBindingBase extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  /**
   * A child binding rather than a view, so the overlay's spinner and text are reached through that
   * binding's own fields.
   */
  @NonNull
  public final LoadingBindingBase includedLoading;

  @NonNull
  public final BottomNavigationView bottomNav;

  protected MainNavBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, LoadingBindingBase includedLoading,
      BottomNavigationView bottomNav) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.includedLoading = includedLoading;
    this.bottomNav = bottomNav;
  }
}
