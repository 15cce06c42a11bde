/*
 * Concrete binding for a password entry layout with a list of rules. It maps the inflated view
 * tree to indexed views and hands them to the PasswordValidationsBinding superclass constructor.
 * The public constructor calls mapBindings to fill a 14-slot array, and the private one casts each
 * slot to the type the superclass expects. Nothing is bound, so executeBindings only clears the
 * dirty flags and onFieldChange never reports a change. invalidateAll and hasPendingBindings keep
 * the base class's rebind cycle consistent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class PasswordRulesBinding extends PasswordValidationsBinding {

    /**
     * null because this layout includes no other binding layouts, so mapBindings creates no nested
     * bindings.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0, the root layout, is found by its tag
     * rather than by id, so it is not listed.
     */
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        viewIdIndexes.put(R.id.tvPassword, 1);
        viewIdIndexes.put(R.id.tilPassword, 2);
        viewIdIndexes.put(R.id.etPassword, 3);
        viewIdIndexes.put(R.id.llPasswordHelper, 4);
        viewIdIndexes.put(R.id.tvRuleLength, 5);
        viewIdIndexes.put(R.id.tvRuleUppercase, 6);
        viewIdIndexes.put(R.id.tvCheckUppercase, 7);
        viewIdIndexes.put(R.id.tvRuleLowercase, 8);
        viewIdIndexes.put(R.id.tvCheckLowercase, 9);
        viewIdIndexes.put(R.id.tvRuleNumbers, 10);
        viewIdIndexes.put(R.id.tvCheckNumber, 11);
        viewIdIndexes.put(R.id.tvRuleSpecial, 12);
        viewIdIndexes.put(R.id.tvCheckSpecial, 13);
    }
    /**
     * Starts at -1L with all bits set, so the binding reads as pending until executeBindings
     * clears it.
     */
    private long dirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public PasswordRulesBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is the slot count: the root at slot 0 plus the thirteen ids mapped above at slots 1
        // to 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewIdIndexes));
    }
    private PasswordRulesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing observable is tracked. Slots are cast by position
        // and must match the superclass parameter order: for example, slot 3 is etPassword as a
        // TextInputEditText and slot 2 is tilPassword as a TextInputLayout.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root. setRootTag then tags root with this
        // binding so DataBindingUtil.getBinding can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules executeBindings through requestRebind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observable variables there is no change to react to or rebind for.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags under the lock; no view is written.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, either the initial -1L or 0x2L from
            // invalidateAll, until executeBindings runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2L is the only flag value this class sets. It is read only as nonzero.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
