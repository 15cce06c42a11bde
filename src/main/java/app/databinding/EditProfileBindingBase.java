package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the edit-profile screen (activity_edit_profile), whose binding is EditProfileBinding;
 * its callers use no views besides the root.
 */
public abstract class EditProfileBindingBase extends ViewDataBinding {
  protected EditProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
