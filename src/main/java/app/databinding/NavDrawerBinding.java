/*
 * Binds the navigation drawer layout, which has a ConstraintLayout root and 51 ID'd views, with no
 * includes and no variables. A static table gives each view ID a slot from 1 to 51, and
 * mapBindings fills a 52-entry array with slot 0 for the root. The private constructor casts each
 * slot and passes all of them to the superclass, ordered by ID name rather than by slot. Since
 * nothing is observed, the dirty flag is the only state: invalidateAll sets it and executeBindings
 * clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.RoundImageView;
import com.uhooair.R;

public class NavDrawerBinding extends FragmentDeviceDetailBinding {

    /**
     * Null because the drawer layout includes no sub-layouts, so mapBindings has no include slots
     * to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block below. Each ID needs its own slot; a repeated slot number would
     * make two IDs compete for one array entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        // Slots run from 1 to 51 in the order listed. Adding a view means using slot 52 and
        // raising the array size passed to mapBindings to 53.
        sViewsWithIds.put(R.id.btn_drawer_close, 1);
        sViewsWithIds.put(R.id.txt_premium_status, 2);
        sViewsWithIds.put(R.id.btn_drawer_account, 3);
        sViewsWithIds.put(R.id.img_user, 4);
        sViewsWithIds.put(R.id.load_photo, 5);
        sViewsWithIds.put(R.id.txt_firstname, 6);
        sViewsWithIds.put(R.id.txt_my_account, 7);
        sViewsWithIds.put(R.id.txt_premium, 8);
        sViewsWithIds.put(R.id.img_chevron, 9);
        sViewsWithIds.put(R.id.btn_drawer_premium, 10);
        sViewsWithIds.put(R.id.premium_subscribe_title, 11);
        sViewsWithIds.put(R.id.premium_subscribe_desc, 12);
        sViewsWithIds.put(R.id.premium_subscribe_optIn_countdown, 13);
        sViewsWithIds.put(R.id.premium_subscribe_line, 14);
        sViewsWithIds.put(R.id.premium_subscribe_footer_desc, 15);
        sViewsWithIds.put(R.id.img_premium, 16);
        sViewsWithIds.put(R.id.groupOptIn, 17);
        // The constructor refers to these slot numbers directly, so any renumbering here must be
        // mirrored in its casts.
        sViewsWithIds.put(R.id.layout_drawer_devices_and_homes, 18);
        sViewsWithIds.put(R.id.btn_drawer_devices_and_homes, 19);
        sViewsWithIds.put(R.id.btn_drawer_devices_and_homes_add, 20);
        sViewsWithIds.put(R.id.divider_devices_and_homes, 21);
        sViewsWithIds.put(R.id.btn_drawer_devices, 22);
        sViewsWithIds.put(R.id.divider_devices, 23);
        sViewsWithIds.put(R.id.btn_drawer_appearance, 24);
        sViewsWithIds.put(R.id.divider_appearance, 25);
        sViewsWithIds.put(R.id.btn_drawer_alerts, 26);
        sViewsWithIds.put(R.id.divider_alerts, 27);
        sViewsWithIds.put(R.id.btn_drawer_data_download, 28);
        sViewsWithIds.put(R.id.divider_drawer_data_download, 29);
        sViewsWithIds.put(R.id.btn_drawer_integrate, 30);
        sViewsWithIds.put(R.id.divider_integrate, 31);
        sViewsWithIds.put(R.id.layout_drawer_web_dashboard, 32);
        sViewsWithIds.put(R.id.btn_drawer_web_dashboard, 33);
        sViewsWithIds.put(R.id.divider_web_dashboard, 34);
        sViewsWithIds.put(R.id.btn_drawer_buy_uhoo, 35);
        sViewsWithIds.put(R.id.divider_drawer_buy_uhoo, 36);
        sViewsWithIds.put(R.id.btn_drawer_help, 37);
        sViewsWithIds.put(R.id.divider_drawer_help, 38);
        sViewsWithIds.put(R.id.btn_drawer_language, 39);
        sViewsWithIds.put(R.id.txt_language_code, 40);
        sViewsWithIds.put(R.id.txt_language, 41);
        sViewsWithIds.put(R.id.divider_drawer_language, 42);
        sViewsWithIds.put(R.id.btn_drawer_logout, 43);
        sViewsWithIds.put(R.id.txt_logout, 44);
        sViewsWithIds.put(R.id.txt_version, 45);
        sViewsWithIds.put(R.id.layout_terms_and_policy, 46);
        sViewsWithIds.put(R.id.btn_drawer_terms, 47);
        sViewsWithIds.put(R.id.txt_terms, 48);
        sViewsWithIds.put(R.id.and, 49);
        sViewsWithIds.put(R.id.btn_drawer_policy, 50);
        // The highest slot is 51, which is why the array built in the constructor has 52 entries.
        sViewsWithIds.put(R.id.txt_policy, 51);
    }

    /**
     * Starts with all bits set, so the binding is dirty before construction finishes;
     * invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public NavDrawerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 52 is the 51 ID'd slots plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }

    /**
     * The local field count is 0, so no observable is registered and notifications are declined.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No expression touches any view, so a binding pass only resets the flag.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Flag 1 is the single dirty bit; requestRebind schedules the pass that clears it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    private NavDrawerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments are listed alphabetically by ID name with the root last, so slot numbers
        // appear shuffled: for example, the first, "and", is slot 49, and slot 0 comes at the end.
        // Each cast must match the view's type in the layout, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0,
            (TextView) bindings[49], // and
            (ConstraintLayout) bindings[3], // btn_drawer_account
            (TextView) bindings[26], // btn_drawer_alerts
            (TextView) bindings[24], // btn_drawer_appearance
            (TextView) bindings[35], // btn_drawer_buy_uhoo
            (ImageView) bindings[1], // btn_drawer_close
            (TextView) bindings[28], // btn_drawer_data_download
            (TextView) bindings[22], // btn_drawer_devices
            (TextView) bindings[19], // btn_drawer_devices_and_homes
            (AppCompatImageView) bindings[20], // btn_drawer_devices_and_homes_add
            (TextView) bindings[37], // btn_drawer_help
            (TextView) bindings[30], // btn_drawer_integrate
            (RelativeLayout) bindings[39], // btn_drawer_language
            (FrameLayout) bindings[43], // btn_drawer_logout
            (FrameLayout) bindings[50], // btn_drawer_policy
            (ConstraintLayout) bindings[10], // btn_drawer_premium
            (FrameLayout) bindings[47], // btn_drawer_terms
            (TextView) bindings[33], // btn_drawer_web_dashboard
            (View) bindings[27], // divider_alerts
            (View) bindings[25], // divider_appearance
            (View) bindings[23], // divider_devices
            (View) bindings[21], // divider_devices_and_homes
            (View) bindings[36], // divider_drawer_buy_uhoo
            (View) bindings[29], // divider_drawer_data_download
            (View) bindings[38], // divider_drawer_help
            (View) bindings[42], // divider_drawer_language
            (View) bindings[31], // divider_integrate
            (View) bindings[34], // divider_web_dashboard
            (Group) bindings[17], // groupOptIn
            (ImageView) bindings[9], // img_chevron
            (ImageView) bindings[16], // img_premium
            (RoundImageView) bindings[4], // img_user
            (ConstraintLayout) bindings[18], // layout_drawer_devices_and_homes
            (ConstraintLayout) bindings[32], // layout_drawer_web_dashboard
            (LinearLayout) bindings[46], // layout_terms_and_policy
            (ProgressBar) bindings[5], // load_photo
            (TextView) bindings[12], // premium_subscribe_desc
            (TextView) bindings[15], // premium_subscribe_footer_desc
            (View) bindings[14], // premium_subscribe_line
            (TextView) bindings[13], // premium_subscribe_optIn_countdown
            (TextView) bindings[11], // premium_subscribe_title
            (TextView) bindings[6], // txt_firstname
            (TextView) bindings[41], // txt_language
            (TextView) bindings[40], // txt_language_code
            (TextView) bindings[44], // txt_logout
            (TextView) bindings[7], // txt_my_account
            (TextView) bindings[51], // txt_policy
            (TextView) bindings[8], // txt_premium
            (TextView) bindings[2], // txt_premium_status
            (TextView) bindings[48], // txt_terms
            (TextView) bindings[45], // txt_version
            (ConstraintLayout) bindings[0]); // rootLayout
        // rootLayout is set by the superclass from slot 0; its tag is cleared once it has been
        // mapped.
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        // setRootTag links the binding to its root view before the first rebind is requested here.
        this.invalidateAll();
    }

}
