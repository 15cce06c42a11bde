/*
 * Binds the contact support screen, which holds a root layout, a header with an included
 * centered-text toolbar, an included loading view and seven views found by id. Changes reported by
 * the two includes arrive through onFieldChange, which routes local field 0 to the toolbar handler
 * and local field 1 to the loading handler; each handler sets its own bit in dirtyFlags.
 * invalidateAll, hasPendingBindings and executeBindings set, read and clear those bits and also
 * call through to both includes. After construction, dirtyFlags is read and written only under
 * this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ixlevik.air.ui.setup.contactsupport.ContactSupportViewModel;
import com.uhooair.R;

public class ContactSupportBindingImpl extends ContactSupportBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray sparseViewIds;
  
  private final LinearLayout headerLayout;
  
  private final ConstraintLayout rootLayout;
  
  /**
   * Bit set of pending work: 0x1 means the toolbar changed, 0x2 the loading view changed and 0x8 a
   * full invalidation. Starting at -1 sets every bit, and the constructor's call to invalidateAll
   * then narrows it to 8.
   */
  private long dirtyFlags = -1L;
  
  static {
    // Eleven binding slots: 0 is the root, 1 is the header, 2 and 3 are the includes, and 4 to 10
    // are the views mapped by id below.
    ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(11);
    includedLayouts = includes;
    // view_loading is included inside slot 0 and its binding lands in slot 3. The toolbar layout
    // is included inside slot 1 and lands in slot 2; the casts in the constructor depend on these
    // indexes.
    includes.setIncludes(0, new String[] { "view_loading" }, new int[] { 3 }, new int[] { R.layout.view_loading });
    includedLayouts.setIncludes(1, new String[] { "toolbar_center_text" }, new int[] { 2 }, new int[] { R.layout.toolbar_center_text });
    SparseIntArray sparseIntArray = new SparseIntArray();
    sparseViewIds = sparseIntArray;
    sparseIntArray.put(R.id.guideline_35, 4);
    sparseViewIds.put(R.id.img, 5);
    sparseViewIds.put(R.id.txt_copies, 6);
    sparseViewIds.put(R.id.txt_description, 7);
    sparseViewIds.put(R.id.buttons, 8);
    sparseViewIds.put(R.id.btn_contact_support, 9);
    sparseViewIds.put(R.id.btn_positive, 10);
  }
  
  public ContactSupportBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the view tree once and fills the eleven-entry array that the private
    // constructor unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, sparseViewIds));
  }
  
  private ContactSupportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass constructor's order, so each slot index must match the type
    // it is cast to. A mismatch throws ClassCastException during construction.
    super(bindingComponent, root, 2, (Button)bindings[9], (Button)bindings[10], (LinearLayout)bindings[8], (Guideline)bindings[4], (AppCompatImageView)bindings[5], (LoadingBindingBase)bindings[3], (ToolbarIncludeBindingBase)bindings[2], (LinearLayout)bindings[6], (TextView)bindings[7]);
    // Makes this binding the container of the include, so rebind requests from the include are
    // handled through this binding.
    setContainedBinding(this.includedAppBar);
    this.rootLayout = (ConstraintLayout)bindings[0];
    // Clears the tag that mapBindings used to find the view.
    this.rootLayout.setTag(null);
    this.headerLayout = (LinearLayout)bindings[1];
    this.headerLayout.setTag(null);
    setContainedBinding(this.includedLoading);
    // Stores this binding on the root view so it can be looked up from that view. The
    // invalidateAll call then schedules the first binding pass.
    setRootTag(root);
    invalidateAll();
  }
  
  /**
   * Only field id 0 counts as a change. Any other id returns false, leaves the flags as they are
   * and requests no rebind.
   */
  private boolean onLoadingViewChanged(LoadingBindingBase loadingView, int fieldId) {
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
      return true;
    } 
  }
  
  private boolean onToolbarChanged(ToolbarIncludeBindingBase toolbar, int fieldId) {
    if (fieldId != 0)
      return false; 
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
      return true;
    } 
  }
  
  /**
   * Worked example: local field 1 with field id 0 sets bit 0x2 and returns true. Local field 2 or
   * higher returns false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      if (localFieldId != 1)
        return false; 
      return onLoadingViewChanged((LoadingBindingBase)object, fieldId);
    } 
    return onToolbarChanged((ToolbarIncludeBindingBase)object, fieldId);
  }
  
  /**
   * Forwards the owner to both includes so they observe data against the same lifecycle as this
   * binding.
   */
  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.includedLoading.setLifecycleOwner(lifecycleOwner);
    this.includedAppBar.setLifecycleOwner(lifecycleOwner);
  }
  
  @Override
  public void setViewModel(ContactSupportViewModel viewModel) {
    this.viewModel = viewModel;
  }
  
  /**
   * The flags are cleared before the includes run. A change that arrives during their pass sets
   * its bit again and is handled on the next pass.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    } 
    executeBindingsOn(this.includedLoading);
    executeBindingsOn(this.includedAppBar);
  }
  
  /**
   * True when this binding has any bit set; otherwise it asks each include in turn. The lock is
   * released before the includes are queried.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
    } 
    return this.includedLoading.hasPendingBindings()?true:(this.includedAppBar.hasPendingBindings() ? true : false);
  }
  
  /**
   * Sets only the full-invalidation bit, invalidates both includes and then requests a rebind.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 8L;
    } 
    this.includedLoading.invalidateAll();
    this.includedAppBar.invalidateAll();
    requestRebind();
  }
}
