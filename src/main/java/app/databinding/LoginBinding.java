/*
 * Binds a login screen: two buttons wired to a login activity, a form layout holding two custom
 * edit-text includes, and views found by id such as a loader, a logo, a progress bar and two error
 * texts. setActivity stores the activity and sets bit 0x4. The next pass builds or reuses one
 * click listener per button, points it at that activity and attaches it. The includes report
 * changes through bits 0x1 and 0x2. Every pass, pending check, invalidation and lifecycle-owner
 * change is forwarded to both, and bit 0x8 marks a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

public class LoginBinding extends LoginBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The form layout at slot 1 contains both edit-text includes, and mapBindings places their
        // bindings at slots 5 and 6.
        sIncludes.setIncludes(
            1, new String[] {"edittext_custom", "edittext_custom"}, new int[] {5, 6}, new int[] {R.layout.edittext_custom, R.layout.edittext_custom});
        sViewsWithIds = new SparseIntArray();
        // Views without binding tags are found by id into slots 4 and 7 to 10.
        sViewsWithIds.put(R.id.loader, 4);
        sViewsWithIds.put(R.id.img_logo, 7);
        sViewsWithIds.put(R.id.load_refresh, 8);
        sViewsWithIds.put(R.id.txt_topError, 9);
        sViewsWithIds.put(R.id.txt_bottomError, 10);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    // listeners
    private LoginClickListener mLoginClickListener;
    /**
     * Both listener instances are created on the first pass that has an activity and reused
     * afterwards, so repeated passes allocate no new listeners.
     */
    private SignUpClickListener mSignUpClickListener;

    public LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots, one per edit-text include, matching the two cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[8]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (app.databinding.CustomEditTextBinding) bindings[6]
            , (app.databinding.CustomEditTextBinding) bindings[5]
            );
        this.btnPrimary.setTag(null);
        this.btnSecondary.setTag(null);
        this.formLayout.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Both includes become contained bindings, so their rebind requests run through this
        // binding's pass.
        setContainedBinding(panelTop);
        setContainedBinding(panelBottom);
        setRootTag(root);
        invalidateAll();
    }
    private boolean onChangeSecondField(app.databinding.CustomEditTextBinding panelBottom, int fieldId) {
        // Field id 0 sets bit 0x2 for the bottom panel; any other field id is ignored and reported
        // as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstField(app.databinding.CustomEditTextBinding panelTop, int fieldId) {
        // Field id 0 sets bit 0x1 for the top panel, following the same field-id rule as the
        // bottom panel.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFirstField((app.databinding.CustomEditTextBinding) object, fieldId);
            case 1 :
                return onChangeSecondField((app.databinding.CustomEditTextBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.panelBottom.setLifecycleOwner(lifecycleOwner);
        this.panelTop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setActivity(LoginActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Callbacks get property id 2 before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a setActivity call during the
            // pass schedules another one.
            mDirtyFlags = 0;
        }
        LoginActivity Activity = this.activity;
        LoginClickListener androidViewViewOnClickListenerLyMuSdkActivityLogin = null;
        SignUpClickListener androidViewViewOnClickListenerLyMuSdkActivityOnSignUpClick1 = null;

        // Mask 0xc covers the activity bit 0x4 and the invalidate bit 0x8. Example: after
        // setActivity the flags are 0x4, and 0x4 & 0xc is nonzero, so both listeners are rebound;
        // a change only in a panel (0x1 or 0x2) skips this block.
        if ((dirtyFlags & 0xcL) != 0) {

                if (Activity != null) {
                    // read Activity::onLoginClick
                    androidViewViewOnClickListenerLyMuSdkActivityLogin = (((mLoginClickListener == null) ? (mLoginClickListener = new LoginClickListener()) : mLoginClickListener).withActivity(Activity));
                    // read Activity::onSignUpClick
                    androidViewViewOnClickListenerLyMuSdkActivityOnSignUpClick1 = (((mSignUpClickListener == null) ? (mSignUpClickListener = new SignUpClickListener()) : mSignUpClickListener).withActivity(Activity));
                }
        }
        // With a null activity both locals stay null, so the buttons lose any click listener set
        // earlier.
        if ((dirtyFlags & 0xcL) != 0) {

            this.btnPrimary.setOnClickListener(androidViewViewOnClickListenerLyMuSdkActivityLogin);
            this.btnSecondary.setOnClickListener(androidViewViewOnClickListenerLyMuSdkActivityOnSignUpClick1);
        }
        // The panels are executed on every pass regardless of the flags, after the buttons have
        // been updated.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.panelBottom);
            androidx.databinding.ViewDataBinding.executeBindingsOn(this.panelTop);
    }
    // Listener Stub Implementations
    public static class LoginClickListener implements android.view.View.OnClickListener{
        private LoginActivity mActivity;

        /**
         * Returning null for a null activity lets the caller clear the button's listener instead
         * of attaching one with no target.
         */
        public LoginClickListener withActivity(LoginActivity value) {
            this.mActivity = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // A button holds this listener only when withActivity returned it, which happens only
            // with a non-null activity.
            mActivity.onLoginClick(arg0);
        }
    }
    public static class SignUpClickListener implements android.view.View.OnClickListener{
        private LoginActivity mActivity;

        public SignUpClickListener withActivity(LoginActivity value) {
            this.mActivity = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The click is delegated to onSignUpClick on the activity last passed to withActivity,
            // with the clicked view.
            mActivity.onSignUpClick(arg0);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own flags are checked first; the panels are asked only when nothing is pending
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (panelBottom.hasPendingBindings()) {
            return true;
        }
        if (panelTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any earlier bits with the invalidate bit 0x8; the panels are
                // invalidated separately before the pass is requested.
                mDirtyFlags = 0x8L;
        }
        panelBottom.invalidateAll();
        panelTop.invalidateAll();
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
