/*
 * Holds a screen frame: an included app-bar binding typed LoadingBindingBase, a CoordinatorLayout
 * and seven plain View fields used as dividers and separators. All are set once in the
 * constructor. There is no variable, so callers change the separators' visibility directly.
 */
package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ScreenScaffoldBinding extends ViewDataBinding {
  /**
   * Has the same type as AlertsBaseBinding's appBarBinding field, so code written against that
   * included binding works for both screens.
   */
  public final LoadingBindingBase appBarBinding;

  public final View topDivider;

  public final View bottomDivider;

  public final View separatorOne;

  public final View separatorTwo;

  public final View separatorThree;

  public final View separatorFour;

  public final CoordinatorLayout coordinatorLayout;

  public final View footerDivider;

  protected ScreenScaffoldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingBindingBase appBarBinding, View topDivider, View bottomDivider, View separatorOne,
      View separatorTwo, View separatorThree, View separatorFour,
      CoordinatorLayout coordinatorLayout, View footerDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarBinding = appBarBinding;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.separatorOne = separatorOne;
    this.separatorTwo = separatorTwo;
    this.separatorThree = separatorThree;
    this.separatorFour = separatorFour;
    this.coordinatorLayout = coordinatorLayout;
    this.footerDivider = footerDivider;
  }
}
