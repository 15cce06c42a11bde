/*
 * Binds a profile and subscription screen with three included layouts (an app bar, a loading view
 * and premium details) and one PremiumViewModel variable. Here the view model serves only as the
 * target of a click listener on bottomLayout. Changes to the includes set bits through
 * onFieldChange, and the view-model setter sets its own bit. executeBindings rebuilds the listener
 * when the view-model or invalidate bit is set, then runs each include's pending bindings;
 * invalidateAll and hasPendingBindings likewise cover all three includes.
 */
package app.databinding;

import android.view.View;

public class ProfileSubscriptionBinding extends DashboardBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty-six slots: 0 to 2 are tagged views, 3 to 5 hold the include bindings, and 6 to 25
        // come from the id table.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        // Two includes sit directly in the view at slot 0, and their bindings land in slots 3 and
        // 5.
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_opaque", "view_loading"},
            new int[] {3, 5},
            new int[] {com.uhooair.R.layout.app_bar_opaque,
                com.uhooair.R.layout.view_loading});
        // The third include sits in the view at slot 1, and its binding lands in slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"view_premium_details"},
            new int[] {4},
            new int[] {com.uhooair.R.layout.view_premium_details});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.uhooair.R.id.lbl_profile, 6);
        sViewsWithIds.put(com.uhooair.R.id.btn_edit_profile, 7);
        sViewsWithIds.put(com.uhooair.R.id.divider, 8);
        sViewsWithIds.put(com.uhooair.R.id.btn_change_email, 9);
        sViewsWithIds.put(com.uhooair.R.id.divider_two, 10);
        sViewsWithIds.put(com.uhooair.R.id.btn_change_password, 11);
        sViewsWithIds.put(com.uhooair.R.id.divider_three, 12);
        sViewsWithIds.put(com.uhooair.R.id.lbl_subscription, 13);
        sViewsWithIds.put(com.uhooair.R.id.layout_premium_buttons, 14);
        sViewsWithIds.put(com.uhooair.R.id.manage_subscription, 15);
        sViewsWithIds.put(com.uhooair.R.id.manage_subscription_email, 16);
        sViewsWithIds.put(com.uhooair.R.id.manage_subscription_chevron, 17);
        sViewsWithIds.put(com.uhooair.R.id.manage_subscription_playStore, 18);
        sViewsWithIds.put(com.uhooair.R.id.manage_subscription_divider2, 19);
        sViewsWithIds.put(com.uhooair.R.id.cancel_subscription, 20);
        sViewsWithIds.put(com.uhooair.R.id.cancel_divider, 21);
        sViewsWithIds.put(com.uhooair.R.id.layout_billing_error, 22);
        sViewsWithIds.put(com.uhooair.R.id.txt_billing_error_title, 23);
        sViewsWithIds.put(com.uhooair.R.id.txt_billing_error_desc, 24);
        sViewsWithIds.put(com.uhooair.R.id.btnDelete, 25);
    }
    // listeners
    private ClickListener mViewModelOnSelectPlanClickAndroidViewViewOnClickListener;

    public ProfileSubscriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ProfileSubscriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three observed fields match the three include ids in onFieldChange. Slots 3, 4 and 5
        // arrive as binding objects, not views.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.Button) bindings[25]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.andrognito.kerningview.KerningTextView) bindings[6]
            , (com.andrognito.kerningview.KerningTextView) bindings[13]
            , (app.databinding.LoadingBindingBase) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (app.databinding.AppBarBindingBase) bindings[3]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (app.databinding.QuadTextBinding) bindings[4]
            );
        // Clears the mapping tags on the three tagged views and links each include as contained,
        // so its rebinds run through this binding.
        this.bottomLayout.setTag(null);
        setContainedBinding(this.headerInclude);
        this.itemLayout.setTag(null);
        setContainedBinding(this.summaryInclude);
        this.footerLayout.setTag(null);
        setContainedBinding(this.premiumInclude);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Local field 2 is the included loading binding. Bit 0x4 only marks pending work, since
     * executeBindings tests no include bits.
     */
    private boolean onChangeLoadingView(LoadingBindingBase ViewLoading, int fieldId) {
        // field id 0 stands for any change of the observed object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 1 is the included app bar binding, marked by bit 0x2.
     */
    private boolean onChangeAppBar(AppBarBindingBase AppBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 0 is the included premium details binding, marked by bit 0x1.
     */
    private boolean onChangePremiumDetails(QuadTextBinding PremiumDetails, int fieldId) {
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
            case 2 :
                return onChangeLoadingView((app.databinding.LoadingBindingBase) object, fieldId);
            case 1 :
                return onChangeAppBar((app.databinding.AppBarBindingBase) object, fieldId);
            case 0 :
                return onChangePremiumDetails((app.databinding.QuadTextBinding) object, fieldId);
        }
        return false;
    }


    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each include observes with its own owner, so all three receive the same one as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.summaryInclude.setLifecycleOwner(lifecycleOwner);
        this.premiumInclude.setLifecycleOwner(lifecycleOwner);
        this.headerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(premium.PremiumViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 falls inside the 0x30 mask, so the next pass rebuilds the click listener
            // for the new model.
            mDirtyFlags |= 0x10L;
        }
        // binding id of the view model variable
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        premium.PremiumViewModel viewModel = mViewModel;
        // Stays null when the view model is null, which clears the click listener below.
        ClickListener viewModelOnSelectPlanClickAndroidViewViewOnClickListener = null;

        // 0x30 is the view-model bit or the invalidate bit, so include changes alone (0x1 to 0x4)
        // skip the listener work.
        if ((dirtyFlags & 0x30L) != 0) {
            if (viewModel != null) {
                // reuse the cached listener, creating it on first use
                viewModelOnSelectPlanClickAndroidViewViewOnClickListener = (((mViewModelOnSelectPlanClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSelectPlanClickAndroidViewViewOnClickListener = new ClickListener()) : mViewModelOnSelectPlanClickAndroidViewViewOnClickListener).setValue(viewModel));
            }
        }
        // The mask matches the one above, so the listener is set only when it was just recomputed;
        // a null view model sets a null listener.
        if ((dirtyFlags & 0x30L) != 0) {
            this.bottomLayout.setOnClickListener(viewModelOnSelectPlanClickAndroidViewViewOnClickListener);
        }
        // Included bindings run after this binding's own views, each doing only its own pending
        // work.
        executeBindingsOn(summaryInclude);
        executeBindingsOn(premiumInclude);
        executeBindingsOn(headerInclude);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts as pending here.
        if (summaryInclude.hasPendingBindings()) {
            return true;
        }
        if (premiumInclude.hasPendingBindings()) {
            return true;
        }
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 lies inside the 0x30 mask, so a full invalidate rebuilds the listener;
                // the includes are invalidated separately.
                mDirtyFlags = 0x20L;
        }
        summaryInclude.invalidateAll();
        premiumInclude.invalidateAll();
        headerInclude.invalidateAll();
        requestRebind();
    }
    /**
     * Holds one view model and forwards each click, with the clicked view, to its
     * onSelectPlanClick.
     */
    public static class ClickListener implements android.view.View.OnClickListener {
        private premium.PremiumViewModel value;
        public ClickListener setValue(premium.PremiumViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller set no listener at all, rather than
            // one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the model stored by the latest setValue.
            this.value.onSelectPlanClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): premiumInclude
        flag 1 (0x2L): summaryInclude
        flag 2 (0x4L): headerInclude
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
