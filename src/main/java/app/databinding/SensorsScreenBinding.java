/*
 * Binds the sensors screen that shows a grid of per-sensor views, settings controls, a tab layout
 * and a units label. The constructor maps 28 slots, passes them to the ActivityAppearanceBinding
 * base, and registers the app-bar and loading includes as contained bindings. The screen binds no
 * expressions itself; mDirtyFlags records include changes (bits 1 and 2) or a full invalidation
 * (bit 4). Lifecycle owner, invalidation, pending checks and execution are each passed on to both
 * includes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.andrognito.kerningview.KerningTextView;
import com.google.android.material.tabs.TabLayout;
import com.uhooair.R;

public class SensorsScreenBinding extends ActivityAppearanceBinding {

    /**
     * Built in the static block; records that the root contains two includes, at slots 22 and 23.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 is an app-bar change, bit 2 a loading change and bit 4 a full invalidation; after
     * construction only 4 is set.
     */
    private long mDirtyFlags = -1L;

    /**
     * localFieldId 0 is the app-bar include and 1 the loading include, consistent with the local
     * field count of 2; any other id reports no change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeAppBar((AppBarBindingBase)object, fieldId);
            case 1:
                return this.onChangeLoading((LoadingBindingBase)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0 sets bit 1 and asks for a rebind; for example, flags 4 become 5.
     */
    private boolean onChangeAppBar(AppBarBindingBase appBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Only fieldId 0 sets bit 2 and asks for a rebind; other field ids leave the flags alone.
     */
    private boolean onChangeLoading(LoadingBindingBase loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes the same owner to both includes so they observe under the same lifecycle as this
     * screen.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedAppBar.setLifecycleOwner(lifecycleOwner);
        this.includedLoading.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Flags are cleared without being read because no view here depends on them. The app bar is
     * then executed before the loading include.
     */
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

        ViewDataBinding.executeBindingsOn(this.includedAppBar);
        ViewDataBinding.executeBindingsOn(this.includedLoading);
    }

    /**
     * Own flags are checked under the lock and the includes outside it. The result is true if any
     * of the three has pending work.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.includedAppBar.hasPendingBindings()) {
            return true;
        } else if (this.includedLoading.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Assigns 4 instead of ORing, because a full pass covers any include bits. Each include is
     * invalidated before the rebind is requested.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.includedAppBar.invalidateAll();
        this.includedLoading.invalidateAll();
        this.requestRebind();
    }

    public SensorsScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 28 slots: 0 is the root, 1 is a LinearLayout with no id entry, 2 to 21 and 24 to 27 come
        // from sViewsWithIds, and 22 and 23 are the includes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private SensorsScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order rather than slot order; for example, the
        // includes come from slots 22 and 23, and the final LinearLayout from slot 1.
        super(bindingComponent, root, 2, (AppBarBindingBase)bindings[22], (ImageView)bindings[24], (KerningTextView)bindings[27], (LoadingBindingBase)bindings[23], (TabLayout)bindings[26], (TextView)bindings[25], (View)bindings[7], (View)bindings[12], (View)bindings[5], (View)bindings[9], (View)bindings[18], (View)bindings[3], (View)bindings[13], (View)bindings[17], (View)bindings[19], (View)bindings[15], (View)bindings[21], (View)bindings[16], (View)bindings[8], (View)bindings[11], (View)bindings[10], (View)bindings[4], (View)bindings[20], (View)bindings[14], (View)bindings[2], (View)bindings[6], (LinearLayout)bindings[1]);
        this.mDirtyFlags = -1L;
        // Registers both includes as children of this binding.
        this.setContainedBinding(this.includedAppBar);
        this.setContainedBinding(this.includedLoading);
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Clears mapping tags on the root and on unitsLabel; setRootTag then ties this binding to
        // the root view.
        this.rootLayout.setTag((Object)null);
        this.unitsLabel.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        String[] includedLayoutNames = new String[]{"app_bar_opaque", "view_loading"};

        // Slot 0 holds the two includes. Their layout names, slot indices and layout resources are
        // given in matching order.
        sIncludes.setIncludes(0, includedLayoutNames, new int[]{22, 23}, new int[]{R.layout.app_bar_opaque, R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        // The per-sensor views take slots 2 to 21, and the settings image, settings text, tab
        // layout and units label take 24 to 27.
        sViewsWithIds.put(R.id.view_sensor_temp, 2);
        sViewsWithIds.put(R.id.view_sensor_humidity, 3);
        sViewsWithIds.put(R.id.view_sensor_pressure, 4);
        sViewsWithIds.put(R.id.view_sensor_co2, 5);
        sViewsWithIds.put(R.id.view_sensor_voc, 6);
        sViewsWithIds.put(R.id.view_sensor_ch2o, 7);
        sViewsWithIds.put(R.id.view_sensor_pm1, 8);
        sViewsWithIds.put(R.id.view_sensor_dust, 9);
        sViewsWithIds.put(R.id.view_sensor_pm4, 10);
        sViewsWithIds.put(R.id.view_sensor_pm10, 11);
        sViewsWithIds.put(R.id.view_sensor_co, 12);
        sViewsWithIds.put(R.id.view_sensor_light, 13);
        sViewsWithIds.put(R.id.view_sensor_sound, 14);
        sViewsWithIds.put(R.id.view_sensor_no2, 15);
        sViewsWithIds.put(R.id.view_sensor_ozone, 16);
        sViewsWithIds.put(R.id.view_sensor_nh3, 17);
        sViewsWithIds.put(R.id.view_sensor_h2s, 18);
        sViewsWithIds.put(R.id.view_sensor_no, 19);
        sViewsWithIds.put(R.id.view_sensor_so2, 20);
        sViewsWithIds.put(R.id.view_sensor_oxygen, 21);
        sViewsWithIds.put(R.id.img_view_settings, 24);
        sViewsWithIds.put(R.id.txt_view_settings, 25);
        sViewsWithIds.put(R.id.tab_screen_view, 26);
        sViewsWithIds.put(R.id.lbl_sensor_units, 27);

    }
}
