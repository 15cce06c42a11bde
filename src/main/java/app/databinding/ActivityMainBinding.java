/*
 * Holds final references to the views of a main screen: bottom navigation, a drawer, a content
 * frame, an overlay view, a navigation view and a coordinator layout. It also holds two nested
 * bindings for included layouts. Nothing here inflates or updates views; the constructor only
 * stores what a subclass passes to it.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public abstract class ActivityMainBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final DrawerLayout drawerLayout;
    /**
     * Held as a FragmentDeviceDetailBinding rather than as a view, so code reaches the included
     * layout's views through this object's own fields.
     */
    @NonNull
    public final FragmentDeviceDetailBinding contentDetail;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final View overlay;
    @NonNull
    public final NavigationView navigationView;
    @NonNull
    public final ToolbarBinding3 navHeader;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Arguments are positional; the super call sets up ViewDataBinding with the root and the local
     * field count before any field is assigned.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomNavigationView bottomNavigation, DrawerLayout drawerLayout,
        FragmentDeviceDetailBinding contentDetail, FrameLayout contentFrame, View overlay,
        NavigationView navigationView, ToolbarBinding3 navHeader, CoordinatorLayout coordinatorLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.drawerLayout = drawerLayout;
        this.contentDetail = contentDetail;
        this.contentFrame = contentFrame;
        this.overlay = overlay;
        this.navigationView = navigationView;
        this.navHeader = navHeader;
        this.coordinatorLayout = coordinatorLayout;
    }

}
