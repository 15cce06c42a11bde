/*
 * Holds the views of a form screen with four labeled input fields, a header, a loading overlay and
 * a send button. The inputs, header and loading overlay are nested bindings rather than plain
 * views, so their inner widgets are reached through those objects. The concrete subclass fills
 * these fields from a mapped bindings array and keeps the nested bindings in step with the parent.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FeedbackFormBinding extends ViewDataBinding {
  /**
   * Four parameters share the InputFieldsBinding type, so the order firstInput, secondInput,
   * thirdInput, fourthInput must match the call in the subclass; a swap compiles but mislabels the
   * inputs.
   */
  protected FeedbackFormBinding(Object bindingComponent, View root, int localFieldCount,
      Button sendButton, LoadingBindingBase loadingView, InputFieldsBinding firstInput,
      LinearLayout contentLayout, InputFieldsBinding secondInput,
      InputFieldsBinding thirdInput, InputFieldsBinding fourthInput,
      DetailHeaderBinding infoLayout, CoordinatorLayout coordinatorLayout) {
    super(bindingComponent, root, localFieldCount);
    this.sendButton = sendButton;
    this.loadingView = loadingView;
    this.firstInput = firstInput;
    this.contentLayout = contentLayout;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.infoLayout = infoLayout;
    this.coordinatorLayout = coordinatorLayout;
  }


  public final Button sendButton;
  public final InputFieldsBinding firstInput;
  public final InputFieldsBinding secondInput;
  public final InputFieldsBinding thirdInput;
  public final InputFieldsBinding fourthInput;
  /**
   * Despite its name, this is a nested DetailHeaderBinding, not a layout view.
   */
  public final DetailHeaderBinding infoLayout;
  public final LinearLayout contentLayout;
  public final LoadingBindingBase loadingView;
  public final CoordinatorLayout coordinatorLayout;
}
