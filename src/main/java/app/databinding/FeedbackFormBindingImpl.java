/*
 * Builds the form binding from its inflated view tree and keeps seven included bindings (the app
 * bar, four inputs, the header and the loading view) in step with it. mapBindings fills a
 * thirteen-slot array from the tree; the private constructor casts each slot to its field,
 * registers the included bindings as children and calls invalidateAll. A change reported by one of
 * six observed included bindings sets its bit in dirtyFlags through onFieldChange, and the base
 * class then calls executeBindings. That method clears the flags and runs each child's pending
 * bindings. The layout declares no expressions of its own, so the work here is only propagation to
 * the children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.uhooair.R;

public class FeedbackFormBindingImpl extends FeedbackFormBinding {
  /**
   * Sized 13 to match the slot count given to mapBindings; each include below names a parent slot,
   * the layout tag, the child slot and the layout resource.
   */
  private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(13);
  private static final SparseIntArray viewsWithIds;
  static {
    // The coordinator layout in slot 1 holds the app bar include, stored in slot 5.
    includedLayouts.setIncludes(1,
        new String[] {"app_bar_opaque"},
        new int[] {5},
        new int[] {R.layout.app_bar_opaque});
    // Slot 2 is footerRoot, which holds the loading include, stored in slot 11.
    includedLayouts.setIncludes(2,
        new String[] {"view_loading"},
        new int[] {11},
        new int[] {R.layout.view_loading});
    // Slot 3 is buttonRow; its includes go to slots 6, 7 and 10, which the constructor casts to
    // fourthInput, firstInput and infoLayout.
    includedLayouts.setIncludes(3,
        new String[] {"view_input_labeled_text_layout", "view_input_labeled_text_layout", "view_info_layout"},
        new int[] {6, 7, 10},
        new int[] {R.layout.view_input_labeled_text_layout, R.layout.view_input_labeled_text_layout, R.layout.view_info_layout});
    // Slot 4 is contentLayout; slots 8 and 9 become thirdInput and secondInput.
    includedLayouts.setIncludes(4,
        new String[] {"view_input_labeled_text_layout", "view_input_labeled_text_layout"},
        new int[] {8, 9},
        new int[] {R.layout.view_input_labeled_text_layout, R.layout.view_input_labeled_text_layout});
    // The send button carries an id rather than a binding tag, so it is found by R.id.btn_send and
    // placed in slot 12.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.btn_send, 12);
  }
  // One bit per observed included binding (0x1..0x20), 0x40: full rebind requested
  private long dirtyFlags = -1L;
  private final android.widget.RelativeLayout contentRoot;
  /**
   * Kept only here, not in the parent class, and never observed through onFieldChange, so its
   * changes are not tracked.
   */
  private final app.databinding.AppBarBindingBase appBarInclude;
  private final android.widget.RelativeLayout footerRoot;
  private final android.widget.LinearLayout buttonRow;

  /**
   * mapBindings walks the inflated tree once and returns the 13-slot array the private constructor
   * unpacks.
   */
  public FeedbackFormBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds));
  }
  private FeedbackFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 6 matches the six cases in onFieldChange; the slot numbers must agree
    // with the include table above, for example slot 7 becomes firstInput and slot 6 becomes
    // fourthInput.
    super(bindingComponent, root, 6
      , (android.widget.Button) bindings[12]
      , (app.databinding.LoadingBindingBase) bindings[11]
      , (app.databinding.InputFieldsBinding) bindings[7]
      , (android.widget.LinearLayout) bindings[4]
      , (app.databinding.InputFieldsBinding) bindings[9]
      , (app.databinding.InputFieldsBinding) bindings[8]
      , (app.databinding.InputFieldsBinding) bindings[6]
      , (app.databinding.DetailHeaderBinding) bindings[10]
      , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
      );
    // Registers this binding as the container of each included binding so their updates are tied
    // to this one.
    setContainedBinding(this.loadingView);
    this.contentRoot = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag that mapBindings used to locate this view, leaving the tag free for other
    // use.
    this.contentRoot.setTag(null);
    this.appBarInclude = (app.databinding.AppBarBindingBase) bindings[5];
    setContainedBinding(this.appBarInclude);
    this.footerRoot = (android.widget.RelativeLayout) bindings[2];
    this.footerRoot.setTag(null);
    this.buttonRow = (android.widget.LinearLayout) bindings[3];
    this.buttonRow.setTag(null);
    setContainedBinding(this.firstInput);
    this.contentLayout.setTag(null);
    setContainedBinding(this.secondInput);
    setContainedBinding(this.thirdInput);
    setContainedBinding(this.fourthInput);
    setContainedBinding(this.infoLayout);
    this.coordinatorLayout.setTag(null);
    // Stores this binding on the root view so it can be looked up later from that view.
    setRootTag(root);
    // Must come last: invalidateAll dereferences every included binding, which would fail on a
    // null field if called before all of them are assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x40L;
    }
    appBarInclude.invalidateAll();
    fourthInput.invalidateAll();
    firstInput.invalidateAll();
    thirdInput.invalidateAll();
    secondInput.invalidateAll();
    infoLayout.invalidateAll();
    loadingView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (appBarInclude.hasPendingBindings()) {
        return true;
    }
    if (fourthInput.hasPendingBindings()) {
        return true;
    }
    if (firstInput.hasPendingBindings()) {
        return true;
    }
    if (thirdInput.hasPendingBindings()) {
        return true;
    }
    if (secondInput.hasPendingBindings()) {
        return true;
    }
    if (infoLayout.hasPendingBindings()) {
        return true;
    }
    if (loadingView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    appBarInclude.setLifecycleOwner(lifecycleOwner);
    fourthInput.setLifecycleOwner(lifecycleOwner);
    firstInput.setLifecycleOwner(lifecycleOwner);
    thirdInput.setLifecycleOwner(lifecycleOwner);
    secondInput.setLifecycleOwner(lifecycleOwner);
    infoLayout.setLifecycleOwner(lifecycleOwner);
    loadingView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSecondInput((app.databinding.InputFieldsBinding) object, fieldId);
      case 1 :
        return onChangeThirdInput((app.databinding.InputFieldsBinding) object, fieldId);
      case 2 :
        return onChangeFirstInput((app.databinding.InputFieldsBinding) object, fieldId);
      case 3 :
        return onChangeInfo((app.databinding.DetailHeaderBinding) object, fieldId);
      case 4 :
        return onChangeLoadingView((app.databinding.LoadingBindingBase) object, fieldId);
      case 5 :
        return onChangeFourthInput((app.databinding.InputFieldsBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 counts: it ORs in 0x1 and returns true so a rebind follows; for example flags
   * 0x4 become 0x5. Any other fieldId is ignored and returns false.
   */
  private boolean onChangeSecondInput(InputFieldsBinding SecondInput, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Same pattern as onChangeSecondInput, using bit 0x2.
   */
  private boolean onChangeThirdInput(InputFieldsBinding ThirdInput, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Same pattern, bit 0x4.
   */
  private boolean onChangeFirstInput(InputFieldsBinding FirstInput, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Same pattern, bit 0x8.
   */
  private boolean onChangeInfo(DetailHeaderBinding Info, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Same pattern, bit 0x10.
   */
  private boolean onChangeLoadingView(LoadingBindingBase LoadingView, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Same pattern, bit 0x20.
   */
  private boolean onChangeFourthInput(InputFieldsBinding FourthInput, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
    executeBindingsOn(appBarInclude);
    executeBindingsOn(fourthInput);
    executeBindingsOn(firstInput);
    executeBindingsOn(thirdInput);
    executeBindingsOn(secondInput);
    executeBindingsOn(infoLayout);
    executeBindingsOn(loadingView);
  }
}
