/*
 * Binds a form layout of 21 view slots: slot 0 is the root, slots 1 and 2 hold two included
 * layouts that have their own bindings, and slots 3 to 20 are views found by id. The constructor
 * maps the view tree once, passes the typed views to the superclass, registers both included
 * bindings as children and then invalidates everything to schedule the first pass. Dirty bits 0x1
 * and 0x2 record changes reported by the two included bindings, and 0x4 marks a full invalidation.
 * No expressions are bound here, so a binding pass clears the bits and forwards to the two
 * children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.andrognito.kerningview.KerningTextView;
import com.uhooair.R;

public class AddBuildingBinding extends FormInputBinding {

  /**
   * The root at slot 0 includes toolbar_center_text into slot 1 and view_loading into slot 2, so
   * mapBindings stores their bindings there rather than plain views.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // 21 is the slot count: one root, two includes and 18 id-mapped views. Every slot index used
    // below must be smaller than it.
    sIncludes = new ViewDataBinding.IncludedLayouts(21);
    sIncludes.setIncludes(
        0,
        new String[] {"toolbar_center_text", "view_loading"},
        new int[] {1, 2},
        new int[] {R.layout.toolbar_center_text, R.layout.view_loading});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.buildingNameTv, 3);
    sViewsWithIds.put(R.id.buildingNameEtBase, 4);
    sViewsWithIds.put(R.id.buildingNameEt, 5);
    sViewsWithIds.put(R.id.thresholdTv, 6);
    sViewsWithIds.put(R.id.thresholdSpinnerLayout, 7);
    sViewsWithIds.put(R.id.thresholdSpinner, 8);
    sViewsWithIds.put(R.id.addressTv, 9);
    sViewsWithIds.put(R.id.addressEt, 10);
    sViewsWithIds.put(R.id.autoFillImg, 11);
    sViewsWithIds.put(R.id.autoFillTv, 12);
    sViewsWithIds.put(R.id.latitudeTv, 13);
    sViewsWithIds.put(R.id.latitudeEt, 14);
    sViewsWithIds.put(R.id.latitudeErrorTv, 15);
    sViewsWithIds.put(R.id.guideline_50, 16);
    sViewsWithIds.put(R.id.longitudeTv, 17);
    sViewsWithIds.put(R.id.longitudeEt, 18);
    sViewsWithIds.put(R.id.longitudeErrorTv, 19);
    sViewsWithIds.put(R.id.saveBtn, 20);
  }

  // pending rebind flags; all bits set until the first binding pass
  private long mDirtyFlags = -1L;
  // views
  private final ConstraintLayout root;

  public AddBuildingBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private AddBuildingBinding(
      DataBindingComponent bindingComponent,
      @NonNull View root,
      Object[] bindings) {
    // The 2 is the number of local observed fields, one per included binding, and it matches the
    // two cases in onFieldChange. The arguments follow the superclass parameter order, not slot
    // order.
    super(bindingComponent, root, 2
        , (AppCompatEditText) bindings[10]
        , (KerningTextView) bindings[9]
        , (ImageView) bindings[11]
        , (TextView) bindings[12]
        , (AppCompatEditText) bindings[5]
        , (AppCompatEditText) bindings[4]
        , (KerningTextView) bindings[3]
        , (Guideline) bindings[16]
        , (TextView) bindings[15]
        , (AppCompatEditText) bindings[14]
        , (KerningTextView) bindings[13]
        , (LoadingBindingBase) bindings[2]
        , (TextView) bindings[19]
        , (AppCompatEditText) bindings[18]
        , (KerningTextView) bindings[17]
        , (Button) bindings[20]
        , (AppCompatSpinner) bindings[8]
        , (FrameLayout) bindings[7]
        , (KerningTextView) bindings[6]
        , (ToolbarIncludeBindingBase) bindings[1]
        );
    setContainedBinding(this.includedTitle);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setContainedBinding(this.includedButton);
    setRootTag(root);
    // Called last so the contained bindings are already registered when the children are
    // invalidated.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigned rather than ORed, because the 0x4 bit alone marks the whole layout dirty.
      mDirtyFlags = 0x4L;
    }
    // The children are invalidated too, so the next pass also refreshes the included layouts.
    includedButton.invalidateAll();
    includedTitle.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (includedButton.hasPendingBindings()) {
      return true;
    }
    if (includedTitle.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includedButton.setLifecycleOwner(lifecycleOwner);
    includedTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((ToolbarIncludeBindingBase) object, fieldId);
      case 1 :
        return onChangeViewLoading((LoadingBindingBase) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(ToolbarIncludeBindingBase Toolbar, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            // Field id 0 is the catch-all property id, so any change inside the included toolbar
            // binding is recorded. Other ids return false and are ignored.
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewLoading(LoadingBindingBase ViewLoading, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    executeBindingsOn(includedButton);
    executeBindingsOn(includedTitle);
  }
}
