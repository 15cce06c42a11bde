/*
 * Concrete binding for the barcode scanner screen: a scanner view, a close image, a message row
 * and an included loading layout whose binding is nested in this one. The constructor maps seven
 * view slots, hands them to the base class and registers the loading binding as a contained child.
 * Lifecycle owner, invalidation, pending checks and executeBindings are then all forwarded to that
 * child. Local field 0 is the loading binding, and any change there sets this binding's bit 1 and
 * asks the library to rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.uhooair.R;

public class BarcodeScannerBinding extends ScannerBinding3 {

    private static final IncludedLayouts includedLayouts;
    // view id -> index in the mapped bindings array
    private static final SparseIntArray viewIds;

    static {
        // Seven slots: root at 0, the included loading layout at 1, and the five ids below at 2 to
        // 6.
        includedLayouts = new IncludedLayouts(7);
        // the loading layout is included into the root at binding index 1
        includedLayouts.setIncludes(0, new String[]{"view_loading"}, new int[]{1}, new int[]{R.layout.view_loading});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.barcodeScanner, 2);
        viewIds.put(R.id.closeImg, 3);
        viewIds.put(R.id.scannerMsgLayout, 4);
        viewIds.put(R.id.scannerMsgCheckImg, 5);
        viewIds.put(R.id.scannerMsgTv, 6);
    }

    /**
     * Root view from slot 0, kept only so its tag can be cleared.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Value 1 means the loading child changed and value 2 is set by invalidateAll; -1 marks
     * everything dirty before the first bind.
     */
    private long pendingFlags = -1;

    public BarcodeScannerBinding(DataBindingComponent bindingComponent, View _root) {
        this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 7, includedLayouts, viewIds));
    }

    private BarcodeScannerBinding(DataBindingComponent bindingComponent, View _root, Object[] bindings) {
        // Local field count 1 reserves field 0 for observing the loading binding; each cast must
        // match the layout's view type or construction throws ClassCastException.
        super(bindingComponent, _root, 1, ((DecoratedBarcodeView) bindings[2]),
            ((ImageView) bindings[3]), ((LoadingBindingBase) bindings[1]),
            ((AppCompatImageView) bindings[5]), ((LinearLayout) bindings[4]),
            ((TextView) bindings[6]));
        // Links the included loading binding to this one as its container.
        setContainedBinding(loadingView);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding so both follow one lifecycle.
        loadingView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the included loading binding; any other id is not observed and
                // returns false.
                return onLoadingChanged(((LoadingBindingBase) object), fieldId);
        }
        return false;
    }

    private boolean onLoadingChanged(LoadingBindingBase Loading, int fieldId) {
        switch (fieldId) {
            // 0: any property of the included binding changed
            case 0: {
                synchronized (this) {
                    // ORs in bit 1 so an invalidateAll bit already set is kept; returning true
                    // tells the library a rebind is needed.
                    pendingFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Own flags are cleared first, then the loading binding runs its pending work, so the
            // child is brought up to date in the same pass.
            pendingFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(loadingView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0L) {
                return true;
            }
        }
        // The screen counts as dirty while the included layout still has work, even when this
        // binding's own flags are 0.
        if (loadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is a bit of its own, separate from the child-change bit 1; the child is
            // invalidated too so both rebind together.
            pendingFlags = 2L;
        }
        loadingView.invalidateAll();
        requestRebind();
    }
}
