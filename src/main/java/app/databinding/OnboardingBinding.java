/*
 * Concrete binding for an onboarding screen with a guideline, a toolbar, a setup image, title and
 * description texts, and a next button. The public constructor maps seven slots by id. The private
 * constructor casts them into the base fields in the order the base constructor expects. The
 * remaining methods keep a single dirty flag, with no variables or observed fields, so a rebind
 * only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class OnboardingBinding extends HomeToolbarBinding {

    private static final IncludedLayouts includedLayouts = null;
    // view id -> index in the mapped bindings array
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.guideline_40, 1);
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.auraSetupImg, 3);
        viewIds.put(R.id.auraSetupTitleTv, 4);
        viewIds.put(R.id.auraSetupDescTv, 5);
        viewIds.put(R.id.nextButton, 6);
    }

    private final ConstraintLayout rootLayout;
    private long pendingFlags = -1;

    public OnboardingBinding(DataBindingComponent bindingComponent, View _root) {
        // Seven slots: the root at 0 and the six ids above at 1 to 6.
        this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 7, includedLayouts, viewIds));
    }

    private OnboardingBinding(DataBindingComponent bindingComponent, View _root, Object[] bindings) {
        // The argument order follows the base constructor, not the slot numbers: description text
        // (5), image (3), title (4), guideline (1), button (6), then toolbar (2).
        super(bindingComponent, _root, 0, ((TextView) bindings[5]), ((ImageView) bindings[3]),
            ((TextView) bindings[4]), ((Guideline) bindings[1]), ((Button) bindings[6]),
            ((Toolbar) bindings[2]));
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so this never requests a rebind.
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
            // Sets the only bit used, 1, so hasPendingBindings is true until executeBindings
            // resets it to 0.
            pendingFlags = 1L;
        }
        requestRebind();
    }
}
