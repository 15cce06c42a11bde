/*
 * Concrete binding for a tabbed screen: a loader view, a toolbar, a tab layout, a menu title and a
 * fragment container. The public constructor maps six slots by view id, and the private one casts
 * them into the base class fields. The dirty-flag methods only track whether a rebind was
 * requested, since there are no variables or observed fields to write.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.tabs.TabLayout;
import com.uhooair.R;

public class TabContainerBinding extends TabsFragmentBinding {

    private static final IncludedLayouts includedLayouts = null;
    // view id -> index in the mapped bindings array
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.loader, 1);
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.tabLayout, 3);
        viewIds.put(R.id.txt_menu_title, 4);
        viewIds.put(R.id.fragment_container_view, 5);
    }

    private final ConstraintLayout rootLayout;
    private long pendingFlags = -1;

    public TabContainerBinding(DataBindingComponent bindingComponent, View _root) {
        // Six slots: the root at 0 and the five ids above at 1 to 5.
        this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 6, includedLayouts, viewIds));
    }

    private TabContainerBinding(DataBindingComponent bindingComponent, View _root, Object[] bindings) {
        // The loader slot is cast only to View, so any view type with that id fits; the other
        // casts must match the layout or construction throws ClassCastException.
        super(bindingComponent, _root, 0, ((FragmentContainerView) bindings[5]),
            ((View) bindings[1]), ((TabLayout) bindings[3]), ((Toolbar) bindings[2]),
            ((TextView) bindings[4]));
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field count is 0, so there is nothing to observe.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit used; executeBindings resets it to 0.
            pendingFlags = 1L;
        }
        requestRebind();
    }
}
