/*
 * Binds a pre-check item: an icon, title, network name, description and error texts, three buttons
 * and two info images. All are found by id and handed to the PreCheckItemBinding base. With no
 * variables and no observed fields, a binding pass only clears the dirty mask that invalidateAll
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class PreCheckBinding extends PreCheckItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Ten ids fill slots 1 to 10 and the root takes slot 0, so mapBindings is asked for 11
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_pre_check_icon, 1);
        sViewsWithIds.put(R.id.txt_pre_check_title, 2);
        sViewsWithIds.put(R.id.txt_pre_check_wifi_name, 3);
        sViewsWithIds.put(R.id.txt_pre_check_desc, 4);
        sViewsWithIds.put(R.id.txt_pre_check_error, 5);
        sViewsWithIds.put(R.id.btn_change, 6);
        sViewsWithIds.put(R.id.btn_confirm, 7);
        sViewsWithIds.put(R.id.img_pre_check_info, 8);
        sViewsWithIds.put(R.id.img_pre_check_connection_test_info, 9);
        sViewsWithIds.put(R.id.btn_change_wifi, 10);
    }

    public PreCheckBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PreCheckBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the views grouped by type. First the buttons: change (6), change wifi
        // (10), confirm (7). Then the images: connection test info (9), icon (1), info (8). Then
        // the texts: description (4), error (5), title (2), network name (3).
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6], (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[7], (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

@Override
public void invalidateAll() {
    synchronized(this) {
            // 0x1 is the only bit this class sets. It marks a full rebind.
            dirtyFlags = 0x1L;
    }
    requestRebind();
}

@Override
public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true only while the mask set by invalidateAll has not yet been cleared by
        // executeBindings.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

@Override
protected void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0;
        }
}
}
