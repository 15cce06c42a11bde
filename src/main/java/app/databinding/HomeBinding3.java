/*
 * Binds a chart detail screen to a ChartViewModel through three LiveData sources: a device, a home
 * item and a type string. setViewModel and LiveData changes set bits in mDirtyFlags and request a
 * rebind. executeBindings then snapshots and clears the bits, recomputes only the values whose
 * source bit, view-model bit or invalidate bit is set, and pushes them to the views through
 * binding adapters. updateLiveDataRegistration ties each LiveData to a local field id, and
 * onFieldChange maps that id back to its bit, so ids and bits must stay in step.
 */
package app.databinding;

import android.view.View;

import com.ixlevik.air.data.local.Home;
import com.ixlevik.air.data.remote.response.ConsumerDataResponse;

public class HomeBinding3 extends ChartDetailBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null here.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.uhooair.R.id.customChartView, 8);
        sViewsWithIds.put(com.uhooair.R.id.invisibleView, 9);
        sViewsWithIds.put(com.uhooair.R.id.ivHomeIcon, 10);
        sViewsWithIds.put(com.uhooair.R.id.barrierProperty, 11);
        sViewsWithIds.put(com.uhooair.R.id.llSensors, 12);
        sViewsWithIds.put(com.uhooair.R.id.tvSensorsHeader, 13);
        sViewsWithIds.put(com.uhooair.R.id.rvSensors, 14);
        sViewsWithIds.put(com.uhooair.R.id.tvSuggestions, 15);
        sViewsWithIds.put(com.uhooair.R.id.rvPremiumInsights, 16);
        sViewsWithIds.put(com.uhooair.R.id.tvArticles, 17);
        sViewsWithIds.put(com.uhooair.R.id.rvArticles, 18);
        sViewsWithIds.put(com.uhooair.R.id.groupPremiumNonGreen, 19);
    }
    // views
    private final androidx.core.widget.NestedScrollView scrollRoot;
    private final com.andrognito.kerningview.KerningTextView nameTextView;

    public HomeBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twenty slots: 0 is the scroll root, 1 to 7 are tagged views that carry expressions, and
        // 8 to 19 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private HomeBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields, one for each LiveData registered in executeBindings.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.ixlevik.air.ui.highchart.CustomChartView) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            );
        // These views carry binding expressions, and their mapping tags are cleared once lookup is
        // done.
        this.rootLayout.setTag(null);
        this.prevIcon.setTag(null);
        this.nextIcon.setTag(null);
        this.scrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.nameTextView = (com.andrognito.kerningview.KerningTextView) bindings[7];
        this.nameTextView.setTag(null);
        this.labelText2.setTag(null);
        this.labelText3.setTag(null);
        this.labelText6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Local field 0 is the device LiveData registered in executeBindings, so this sets the device
     * bit 0x1.
     */
    private boolean onChangeHomeItemSelection(androidx.lifecycle.MutableLiveData HomeItemSelection, int fieldId) {
        // field id 0 stands for any change of the observed object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 1 is the home item LiveData, and bit 0x2 re-runs the home item block.
     */
    private boolean onChangeHomeItemLevel(androidx.lifecycle.MutableLiveData HomeItemLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2 is the type LiveData, and bit 0x4 re-runs the type block and the visibility
     * updates.
     */
    private boolean onChangeHomeItemDesc(androidx.lifecycle.MutableLiveData HomeItemDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result makes the base class schedule a rebind; unknown ids return false and are
        // ignored.
        switch (localFieldId) {
            case 2 :
                return onChangeHomeItemDesc((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeHomeItemLevel((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 0 :
                return onChangeHomeItemSelection((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }


    @Override
    public void setViewModel(app.insights.ChartViewModel ViewModel) {
        // The view-model bit 0x8 is in every mask in executeBindings, so all three LiveData are
        // fetched again and re-registered against the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // binding id of the view model variable
        notifyPropertyChanged(23);
        // Schedules executeBindings rather than running it at once.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means changes that arrive during the rest of this
        // method set fresh bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.insights.ChartViewModel viewModel = this.mViewModel;
        java.lang.String deviceName;
        java.lang.String descString;
        boolean typeIsInsights;
        int levelColorRes;
        int descIconId;
        boolean typeIsNotInsights;
        java.lang.String itemNameString;
        java.lang.String levelNameString;
        boolean hasScore;
        // 0x1f covers all five bits; when none is set, every value falls back to the defaults in
        // the final else.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is the device bit, the view-model bit or the invalidate bit. Example: a home
            // item change alone gives 0x2, and 0x2 & 0x19 is 0, so the device is neither re-read
            // nor re-registered.
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.lifecycle.LiveData viewModelDevice;
                if (viewModel != null) {
                    viewModelDevice = viewModel.getDevice();
                } else {
                    viewModelDevice = null;
                }
                // Registers the device LiveData under local field 0, so its later changes reach
                // onChangeHomeItemSelection.
                updateLiveDataRegistration(0, viewModelDevice);
                ConsumerDataResponse.ConsumerDevice deviceValue;
                if (viewModelDevice != null) {
                    deviceValue = (ConsumerDataResponse.ConsumerDevice) viewModelDevice.getValue();
                } else {
                    deviceValue = null;
                }
                if (deviceValue != null) {
                    // A missing view model, LiveData or value each yields a null name.
                    deviceName = deviceValue.getName();
                } else {
                    deviceName = null;
                }
            } else {
                deviceName = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.lifecycle.LiveData viewModelHomeItem;
                if (viewModel != null) {
                    viewModelHomeItem = viewModel.getHomeItem();
                } else {
                    viewModelHomeItem = null;
                }
                // Local field 1 routes this LiveData's changes to onChangeHomeItemLevel.
                updateLiveDataRegistration(1, viewModelHomeItem);
                Home.HomeItem homeItemValue;
                if (viewModelHomeItem != null) {
                    homeItemValue = (Home.HomeItem) viewModelHomeItem.getValue();
                } else {
                    homeItemValue = null;
                }
                int score;
                int descStringId;
                int nameStringId;
                if (homeItemValue != null) {
                    descIconId = homeItemValue.getDescIconId();
                    nameStringId = homeItemValue.getNameStringId();
                    score = homeItemValue.getScore();
                    descStringId = homeItemValue.getDescStringId();
                } else {
                    // Without a value the ids and score are all 0; a 0 string id leaves the text
                    // null below instead of looking up a resource.
                    descStringId = 0;
                    nameStringId = 0;
                    descIconId = 0;
                    score = 0;
                }
                itemNameString = nameStringId != 0 ? getRoot().getContext().getString(nameStringId) : null;
                // A score of 0 or more counts as scored. A score of -1 hides the level label and
                // item name, but a missing item gives score 0 and so still counts as scored.
                hasScore = score >= 0;
                // If no level comes back, both the label id and the color id stay 0.
                Home.Level level = Home.Level.get(score);
                descString = descStringId != 0 ? getRoot().getContext().getString(descStringId) : null;
                int levelNameLabelRes;
                if (level != null) {
                    levelNameLabelRes = level.getNameLabelRes();
                    levelColorRes = level.getColorRes();
                } else {
                    levelNameLabelRes = 0;
                    levelColorRes = 0;
                }
                levelNameString = getRoot().getContext().getString(levelNameLabelRes);
            } else {
                descString = null;
                levelNameString = null;
                levelColorRes = 0;
                itemNameString = null;
                descIconId = 0;
                hasScore = false;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                androidx.lifecycle.LiveData viewModelType;
                if (viewModel != null) {
                    viewModelType = viewModel.getType();
                } else {
                    viewModelType = null;
                }
                // Local field 2 routes this LiveData's changes to onChangeHomeItemDesc.
                updateLiveDataRegistration(2, viewModelType);
                java.lang.String typeValue;
                if (viewModelType != null) {
                    typeValue = (java.lang.String) viewModelType.getValue();
                } else {
                    typeValue = null;
                }
                if (typeValue != null) {
                    // Only the exact string insights counts; any other value or null makes
                    // typeIsNotInsights true.
                    typeIsInsights = typeValue.equals("insights");
                } else {
                    typeIsInsights = false;
                }
                typeIsNotInsights = !typeIsInsights;
            } else {
                // These defaults are never applied, because the visibility setters below use the
                // same 0x1c mask and are skipped too.
                typeIsInsights = false;
                typeIsNotInsights = false;
            }
        } else {
            // Reached only when no bit is set, and every view update below is masked, so nothing
            // on screen changes.
            itemNameString = null;
            deviceName = null;
            descString = null;
            typeIsNotInsights = false;
            descIconId = 0;
            levelNameString = null;
            typeIsInsights = false;
            levelColorRes = 0;
            hasScore = false;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // For the insights type rootLayout is shown and both icons are hidden; any other type
            // does the reverse.
            app.ui.state.BindingAdapters.setViewVisible(this.rootLayout, typeIsInsights);
            app.ui.state.BindingAdapters.setViewVisible(this.prevIcon, typeIsNotInsights);
            app.ui.state.BindingAdapters.setViewVisible(this.nextIcon, typeIsNotInsights);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // nextIcon gets the home item's description icon id, which is 0 when no item is
            // present.
            app.ui.state.BindingAdapters.setImageResource(this.nextIcon, descIconId);
            app.ui.state.BindingAdapters.setTextColor(this.labelText2, levelColorRes);
            app.ui.state.BindingAdapters.setViewVisible(this.labelText2, hasScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText2, levelNameString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText3, itemNameString);
            app.ui.state.BindingAdapters.setViewVisible(this.labelText3, hasScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText6, descString);
        }
        // The name view uses the same device mask under which deviceName was computed.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, deviceName);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits count, as it has no included bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone satisfies every mask in executeBindings, so a full invalidate
                // recomputes all values.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.device
        flag 1 (0x2L): viewModel.homeItem
        flag 2 (0x4L): viewModel.type
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
