/*
 * Holds the views of the single-date comparison layout and offers factory methods that inflate it.
 * Both inflate overloads end in one inflateInternal call on a fixed layout resource; the
 * three-argument form fills in the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class CompareOneDateBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatImageView thirdIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView dateLabel;

  protected CompareOneDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView firstIcon, AppCompatImageView secondIcon, AppCompatImageView thirdIcon,
      ConstraintLayout rootLayout, TextView dateLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.rootLayout = rootLayout;
    this.dateLabel = dateLabel;
  }

  @NonNull
  public static CompareOneDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This picks up whatever default component was set globally, which is null if none was ever
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CompareOneDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns a general binding, so this cast relies on view_compare_one_date
    // being the layout bound to this class; any other layout would fail here with a
    // ClassCastException.
    return (CompareOneDateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_compare_one_date, root, attachToRoot, component);
  }
}
