/*
 * Holds a bottom navigation bar, a divider and a fragment container for navigation. A concrete
 * subclass passes these to the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainNavigationBinding extends ViewDataBinding {
   public final BottomNavigationView bottomNavigation;
   public final View divider;
   /**
    * This is a container view that hosts fragments, not a fragment itself.
    */
   public final FragmentContainerView navHostFragment;

   protected MainNavigationBinding(Object bindingComponent, View root, int localFieldCount, BottomNavigationView bottomNavigation, View divider, FragmentContainerView navHostFragment) {
      super(bindingComponent, root, localFieldCount);
      this.bottomNavigation = bottomNavigation;
      this.divider = divider;
      this.navHostFragment = navHostFragment;
   }

}
