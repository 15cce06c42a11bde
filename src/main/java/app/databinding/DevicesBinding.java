/*
 * Binds a devices screen. Its root includes an empty-device layout and a premium footer badge
 * (slots 5 and 6). Its content layout includes the same analytics index item layout three times
 * (slots 2 to 4). A pager, two tab layouts, a dummy analytics area and a dim overlay are found by
 * id. The five included bindings are registered as contained bindings and observed as local fields
 * 0 to 4, each with its own dirty bit. No expressions are evaluated here. Invalidation, pending
 * checks, the lifecycle owner and execution go to all five children, and this class's own pass
 * only clears the mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.uhooair.R;

public class DevicesBinding extends AnalyticsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ConstraintLayout contentLayout;

    private long dirtyFlags = -1L;

    static {
        // Twelve slots in total: 0 is the root, 1 the content layout, 2 to 6 the included bindings
        // and 7 to 11 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[] {"view_empty_device", "view_premium_footer_badge"}, new int[] {5, 6}, new int[] {R.layout.view_empty_device, R.layout.view_premium_footer_badge});
        // One layout resource included three times yields three separate bindings, one for each
        // slot 2, 3 and 4.
        sIncludes.setIncludes(1, new String[] {"view_analytics_index_item", "view_analytics_index_item", "view_analytics_index_item"}, new int[] {2, 3, 4}, new int[] {R.layout.view_analytics_index_item, R.layout.view_analytics_index_item, R.layout.view_analytics_index_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager_devices, 7);
        sViewsWithIds.put(R.id.tab_devices, 8);
        sViewsWithIds.put(R.id.layout_analytics_dummy, 9);
        sViewsWithIds.put(R.id.tab_devices_dummy, 10);
        sViewsWithIds.put(R.id.layout_compare_dummy_dim, 11);
        }

    public DevicesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
        }
    private DevicesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                // 5 observed local fields. The cases in onFieldChange, not the constructor order,
                // decide which dirty bit each child owns.
                super(bindingComponent, root, 5
                        , (app.databinding.StatTileBinding) bindings[5], (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                        , (app.databinding.ItemInfoBinding) bindings[6], (android.view.View) bindings[11]
                        , (com.ixlevik.air.app.widget.ToggleSwipeViewPager) bindings[7], (com.ixlevik.air.app.widget.CustomTabLayout) bindings[8]
                        , (com.ixlevik.air.app.widget.CustomTabLayout) bindings[10], (app.databinding.ContentCardBinding) bindings[2]
                        , (app.databinding.ContentCardBinding) bindings[3], (app.databinding.ContentCardBinding) bindings[4]
                        );
                        // All five included bindings are registered as children, two before the
                        // layout tags are cleared and three after. Each of them later receives the
                        // forwarded calls below.
                        setContainedBinding(tabs);
                        setContainedBinding(content);
                        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
                        this.rootLayout.setTag(null);
                        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
                        this.contentLayout.setTag(null);
                        setContainedBinding(cardFirst);
                        setContainedBinding(cardSecond);
                        setContainedBinding(cardThird);
                        setRootTag(root);
                        invalidateAll();

                        }

@Override
public void invalidateAll() {
    synchronized(this) {
            // 0x20 is the bit just above the five child bits 0x1 to 0x10, and only marks a full
            // rebind.
            dirtyFlags = 0x20L;
    }
    // All five children are invalidated before requestRebind, so the scheduled pass finds them
    // dirty and rebinds them too.
    cardFirst.invalidateAll();
        cardSecond.invalidateAll();
        cardThird.invalidateAll();
        tabs.invalidateAll();
        content.invalidateAll();
        requestRebind();
        }

@Override
public boolean hasPendingBindings() {
        synchronized(this) {
        if (dirtyFlags != 0) {
        return true;
        }
        }
        // The checks stop at the first child with pending work. The order matches the other
        // forwarding methods.
        if (cardFirst.hasPendingBindings()) {
        return true;
        }
        if (cardSecond.hasPendingBindings()) {
        return true;
        }
        if (cardThird.hasPendingBindings()) {
        return true;
        }
        if (tabs.hasPendingBindings()) {
        return true;
        }
        if (content.hasPendingBindings()) {
        return true;
        }
        return false;
        }

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0, 1 and 3 cast to ContentCardBinding, case 2 to ItemInfoBinding and case 4 to
        // StatTileBinding. An object of another type would throw ClassCastException. Any other
        // localFieldId returns false.
        switch (localFieldId) {
        case 0 :
        return onChangeAnalyticsFirstVm((app.databinding.ContentCardBinding) object, fieldId);
        case 1 :
        return onChangeAnalyticsIndexVm((app.databinding.ContentCardBinding) object, fieldId);
        case 2 :
        return onChangeFooterBadgeVm((app.databinding.ItemInfoBinding) object, fieldId);
        case 3 :
        return onChangeAnalyticsDummyVm((app.databinding.ContentCardBinding) object, fieldId);
        case 4 :
        return onChangeEmptyDeviceVm((app.databinding.StatTileBinding) object, fieldId);
        }
        return false;
        }
private boolean onChangeAnalyticsFirstVm(ContentCardBinding AnalyticsFirstVm, int fieldId) {
        // Example: with the mask at 0x4 after a footer change, a whole-object change here makes it
        // 0x5. executeBindings never reads these bits, so their only effect is that
        // hasPendingBindings returns true until the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
        }
private boolean onChangeAnalyticsIndexVm(ContentCardBinding AnalyticsIndexVm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
        }
private boolean onChangeFooterBadgeVm(ItemInfoBinding footerBadgeVm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
        }
private boolean onChangeAnalyticsDummyVm(ContentCardBinding AnalyticsDummyVm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
        }
private boolean onChangeEmptyDeviceVm(StatTileBinding emptyDeviceVm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
        }

@Override
public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so each included layout observes with the same lifecycle owner as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        cardFirst.setLifecycleOwner(lifecycleOwner);
        cardSecond.setLifecycleOwner(lifecycleOwner);
        cardThird.setLifecycleOwner(lifecycleOwner);
        tabs.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
        }

@Override
protected void executeBindings() {
        synchronized(this) {
                // The mask is cleared first. The children then run their pending bindings in the
                // same order used by invalidateAll.
                this.dirtyFlags = 0;
        }
        executeBindingsOn(cardFirst);
        executeBindingsOn(cardSecond);
        executeBindingsOn(cardThird);
        executeBindingsOn(tabs);
        executeBindingsOn(content);
        }
}
