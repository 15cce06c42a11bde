/*
 * A concrete data binding. Its static tables give each view id and the one include a slot in a
 * 13-entry array, which mapBindings fills from the view tree before the views go to the superclass
 * constructor. mDirtyFlags records pending work: 0x1 when the include changes, 0x2 from
 * setViewModel and 0x4 from invalidateAll. executeBindings clears the flags and only rebinds the
 * loading include, since the layout has no expressions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.uhooair.R;

import app.home.ui.HomeViewModel;

/**
 * Binding of modal_add_home_onboarding.xml, the layout of AddHomeOnboardingBinding.
 * It has no expressions of its own; the viewModel variable is only stored.
 */
public class AddHomeBinding2 extends AddHomeOnboardingBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  static {
    // Slot 0 is the root, slots 1 to 6 and 8 to 12 are views with ids, and slot 7 is the include.
    sIncludes = new IncludedLayouts(13);
    // view_loading is included directly in the root (index 0) and lands in slot 7.
    sIncludes.setIncludes(0,
        new String[] {"view_loading"},
        new int[] {7},
        new int[] {R.layout.view_loading});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_button, 1);
    sViewsWithIds.put(R.id.back_button, 2);
    sViewsWithIds.put(R.id.confirm_button, 3);
    sViewsWithIds.put(R.id.name_input, 4);
    sViewsWithIds.put(R.id.header_image, 5);
    sViewsWithIds.put(R.id.content_layout, 6);
    sViewsWithIds.put(R.id.progress_container, 8);
    sViewsWithIds.put(R.id.item_list, 9);
    sViewsWithIds.put(R.id.scroll_container, 10);
    sViewsWithIds.put(R.id.title_text, 11);
    sViewsWithIds.put(R.id.description_text, 12);
  }

  public AddHomeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree once and fills the 13 slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private AddHomeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the single observed local field, the loading include, which matches the
    // localFieldId < 1 test in onFieldChange.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.EditText) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (LoadingBindingBase) bindings[7]
        , (android.widget.FrameLayout) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.ScrollView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]);
    // Registers the include as a child binding, so its changes reach onFieldChange as local field
    // 0.
    setContainedBinding(this.loadingView);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigned rather than ORed: all other bits are replaced, and any nonzero value means
      // pending.
      mDirtyFlags = 0x4L;
    }
    loadingView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the include also counts.
    if (loadingView.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(HomeViewModel viewModel) {
    // Only stored; no expression reads the view model, so the rebind it requests changes no view.
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    loadingView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field i is the i-th include; a change of the whole include sets bit i.
    if (localFieldId < 1 && fieldId == 0) {
      // With one include only id 0 passes, setting bit 0x1. Returning true makes the base class
      // request a rebind.
      synchronized(this) {
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared under the lock before the include is bound.
      mDirtyFlags = 0;
    }
    // Runs the loading include's pending bindings.
    executeBindingsOn(loadingView);
  }
}
