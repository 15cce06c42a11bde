/*
 * Abstract binding for a side-by-side comparison view, with matching left and right containers,
 * images, titles and values split by a guideline, all exposed as final fields. The static inflate
 * methods create it from the view_compare_uhoos layout. The short form fills in the default
 * component, and the library supplies the concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class ViewCompareUhoosBinding extends ViewDataBinding {
  @NonNull
  public final View leftView;

  @NonNull
  public final View rightView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final TextView leftValue;

  @NonNull
  public final TextView rightValue;

  protected ViewCompareUhoosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View leftView, View rightView, Guideline guideline, ImageView leftImage, ImageView rightImage,
      TextView leftTitle, TextView rightTitle, TextView leftValue, TextView rightValue) {
    // Views are stored as given after the base constructor. Each left field has a right
    // counterpart of the same type, taken in parameter order left then right.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftView = leftView;
    this.rightView = rightView;
    this.guideline = guideline;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.leftTitle = leftTitle;
    this.rightTitle = rightTitle;
    this.leftValue = leftValue;
    this.rightValue = rightValue;
  }

  @NonNull
  public static ViewCompareUhoosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflation runs with the default component
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Full form: the caller picks the component, which may be null, while root and attachToRoot keep
   * their LayoutInflater meaning.
   */
  @NonNull
  public static ViewCompareUhoosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding as this type; the layout resource fixed here decides
    // which subclass is built.
    return ViewDataBinding.<ViewCompareUhoosBinding>inflateInternal(inflater, R.layout.view_compare_uhoos, root, attachToRoot, component);
  }
}
