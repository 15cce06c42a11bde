/*
 * Binds a DualLiveDataViewModel to a chart layout: the summary LiveData, a Home.HomeItem, supplies
 * an icon and a description string, and the detail LiveData, a String, decides which views are
 * visible. The two LiveData are observed in slots 0 and 1, and their changes set dirty bits 0x1
 * and 0x2; setViewModel sets 0x4 and invalidateAll sets 0x8. executeBindings takes the mask,
 * re-reads only the LiveData it affects, and applies visibility, image and text in separate
 * blocks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.state.BindingAdapters;
import app.viewmodel2.DualLiveDataViewModel;
import com.ixlevik.air.data.local.Home;
import com.uhooair.R;

public class HomeChartBinding extends FragmentChartBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 8 are views with no expressions; slots 0 to 4 hold the root and the bound
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.customChartView, 5);
        sViewsWithIds.put(R.id.invisibleView, 6);
        sViewsWithIds.put(R.id.ivHomeIcon, 7);
        sViewsWithIds.put(R.id.barrierProperty, 8);
    }
    // views
    @NonNull
    private final ScrollView scrollView;
    private long mDirtyFlags = -1L;

    @SuppressWarnings({"unchecked", "UnusedDeclaration"})
    public HomeChartBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the slot count, the highest index used (8) plus one.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HomeChartBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, slots 0 and 1.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.ixlevik.air.ui.highchart.CustomChartView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (TextView) bindings[4]
            );
        this.layoutRoot.setTag(null);
        this.imageLeft.setTag(null);
        this.imageRight.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.textValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in both masks, 0xd (0x8 | 0x4 | 0x1) and 0xe (0x8 | 0x4 | 0x2), so a full
            // invalidation re-reads both LiveData.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DualLiveDataViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is also in both masks, so a new view model re-reads both LiveData and moves both
            // observers.
            mDirtyFlags |= 0x4L;
        }
        // 23 is the binding id of the view model variable.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the summary LiveData and slot 1 the detail LiveData; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeTabLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemLiveData(androidx.lifecycle.MutableLiveData ItemLiveData, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means a new LiveData value; it marks only the summary side dirty.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTabLiveData(androidx.lifecycle.MutableLiveData TabLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DualLiveDataViewModel viewModel = mViewModel;
        Home.HomeItem ItemLiveDataGetValue = null;
        int ItemLiveDataGetValueDescStringId = 0;
        boolean TabLiveDataGetValueEqualsInsights = false;
        boolean TabLiveDataGetValueNotEqualsInsights = false;
        java.lang.String TabLiveDataGetValue = null;
        androidx.lifecycle.LiveData ItemLiveData = null;
        int ItemLiveDataGetValueDescIconId = 0;
        java.lang.String ItemLiveDataDescription = null;
        androidx.lifecycle.LiveData TabLiveData = null;

        // 0xf covers every bit, so this block is skipped only when the mask is zero.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.summaryData
                        ItemLiveData = viewModel.getSummaryData();
                    }
                    // Registered even when null, so that the observer on a previous view model's
                    // LiveData is dropped.
                    updateLiveDataRegistration(0, ItemLiveData);


                    if (ItemLiveData != null) {
                        // read viewModel.summaryData.getValue()
                        ItemLiveDataGetValue = (Home.HomeItem) ItemLiveData.getValue();
                    }


                    // A null item leaves both resource ids at 0.
                    if (ItemLiveDataGetValue != null) {
                        // read viewModel.summaryData.getValue().descIconId
                        ItemLiveDataGetValueDescIconId = ItemLiveDataGetValue.getDescIconId();
                        // read viewModel.summaryData.getValue().descStringId
                        ItemLiveDataGetValueDescStringId = ItemLiveDataGetValue.getDescStringId();
                    }


                    // read getRoot().getContext().getString(viewModel.summaryData.getValue().descStringId)
                    if (ItemLiveDataGetValueDescStringId != 0) {
                        ItemLiveDataDescription = getRoot().getContext().getString(ItemLiveDataGetValueDescStringId);
                    }

            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.detailData
                        TabLiveData = viewModel.getDetailData();
                    }
                    updateLiveDataRegistration(1, TabLiveData);


                    if (TabLiveData != null) {
                        // read viewModel.detailData.getValue()
                        TabLiveDataGetValue = (java.lang.String) TabLiveData.getValue();
                    }


                    // A null tab leaves the equals result false, so the not-equals flag is true.
                    // For example, "insights" shows layoutRoot and hides both images, while any
                    // other value or null hides layoutRoot and shows both images.
                    if (TabLiveDataGetValue != null) {
                        // read viewModel.detailData.getValue().equals("insights")
                        TabLiveDataGetValueEqualsInsights = TabLiveDataGetValue.equals("insights");
                    }


                    // read !viewModel.detailData.getValue().equals("insights")
                    TabLiveDataGetValueNotEqualsInsights = !TabLiveDataGetValueEqualsInsights;
            }
        }

        if ((dirtyFlags & 0xeL) != 0) {
                // layoutRoot and the two images are always shown in opposite cases.
                BindingAdapters.setViewVisible(this.layoutRoot, TabLiveDataGetValueEqualsInsights);
                BindingAdapters.setViewVisible(this.imageLeft, TabLiveDataGetValueNotEqualsInsights);
                BindingAdapters.setViewVisible(this.imageRight, TabLiveDataGetValueNotEqualsInsights);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // imageRight gets its visibility from the detail side (0xe) and its image from the
            // summary side (0xd), so either can change without the other.
            BindingAdapters.setImageResource(this.imageRight, ItemLiveDataGetValueDescIconId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textValue, ItemLiveDataDescription);
        }
    }
}
