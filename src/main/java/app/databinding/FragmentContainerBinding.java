/*
 * Holds a fragment container, an included header binding and two divider views. A concrete
 * subclass supplies all of them through the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerBinding extends ViewDataBinding {
   public final FragmentContainerView fragmentContainer;
   /**
    * This is a nested binding for an included header, not a plain view, so its views are reached
    * through its own fields.
    */
   public final ToolbarHeaderBinding headerLayout;
   public final View topDivider;
   public final View bottomDivider;

   protected FragmentContainerBinding(Object bindingComponent, View root, int localFieldCount, FragmentContainerView fragmentContainer, ToolbarHeaderBinding headerLayout, View topDivider, View bottomDivider) {
      super(bindingComponent, root, localFieldCount);
      this.fragmentContainer = fragmentContainer;
      this.headerLayout = headerLayout;
      this.topDivider = topDivider;
      this.bottomDivider = bottomDivider;
   }
}
