/*
 * Connects a search screen layout to DeviceSearchViewModel. Eight LiveData values from the view
 * model each own one dirty bit: the building and device result flags, search text, default-view
 * flag, both result lists, search hint and recent-searches flag. When one changes, onFieldChange
 * sets its bit, and the next executeBindings pass re-reads only the affected values and updates
 * the text or visibility of the matching views. User input flows back the other way: typing writes
 * the field text into the search-text LiveData and then notifies the view model, and two click
 * listeners forward to clearSearchText and resetSearch.
 */
package app.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.search.ui.DeviceSearchViewModel;

import java.util.List;

public class DeviceSearchBinding extends FilterFormBinding implements app.textlisteners.IndexedClickListener.ClickCallback, app.textlisteners.IndexedTextWatcher.TextChangeCallback {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 11 to 18 are views located by id. Slots 1 to 10 are the ten views whose binding tags
     * the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mRoot;
    /**
     * Every listener calls back into this object with its source id: 1 for the text watcher, 2 for
     * clear, 3 for reset. onTextChanged and onItemClick dispatch on that id.
     */
    private final View.OnClickListener mClickCallback3;
    private final TextViewBindingAdapter.AfterTextChanged mTextCallback1;
    private final View.OnClickListener mClickCallback2;
    /**
     * Bits 0x1 to 0x80 stand for the LiveData in registration slots 0 to 7. 0x100 is the view
     * model and 0x200 is set only by invalidateAll. The initial -1 keeps every bit set until the
     * constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.uhooair.R.id.til_search, 11);
        sViewsWithIds.put(com.uhooair.R.id.img_default, 12);
        sViewsWithIds.put(com.uhooair.R.id.txt_devices, 13);
        sViewsWithIds.put(com.uhooair.R.id.recycler_devices, 14);
        sViewsWithIds.put(com.uhooair.R.id.txt_buildings, 15);
        sViewsWithIds.put(com.uhooair.R.id.recycler_buildings, 16);
        sViewsWithIds.put(com.uhooair.R.id.txt_recent, 17);
        sViewsWithIds.put(com.uhooair.R.id.recycler_recent, 18);
    }

    public DeviceSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 19 slots: the root at 0, tagged views at 1 to 10 and id-only views at 11 to 18.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private DeviceSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observed local fields. It matches the eight cases in onFieldChange
        // and the eight registration slots used in executeBindings.
        super(bindingComponent, root, 8
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[16]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[18]
                , (com.google.android.material.textfield.TextInputLayout) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        );
        this.editSearch.setTag(null);
        this.layoutDefault.setTag(null);
        this.layoutRecent.setTag(null);
        this.layoutBuildings.setTag(null);
        this.layoutDevices.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.txtMoreBuildings.setTag(null);
        this.txtClearSearch.setTag(null);
        this.txtSearchHint.setTag(null);
        this.txtMoreDevices.setTag(null);
        this.txtResetSearch.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback3 = new app.textlisteners.IndexedClickListener(this, 3);
        mTextCallback1 = new app.textlisteners.IndexedTextWatcher(this, 1);
        mClickCallback2 = new app.textlisteners.IndexedClickListener(this, 2);
        // invalidate all
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 is 0x200 alone. Every per-value mask in executeBindings also includes 0x100 and
            // 0x200, so this one bit makes the next pass re-read all eight values as well as
            // attach the listeners.
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, and it
        // chooses which dirty bit is set. An unknown id returns false and schedules nothing.
        switch (localFieldId) {
            case 0:
                return onChangeModelField0((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeModelField1((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeModelField2((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3:
                return onChangeModelField3((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onChangeModelField4((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5:
                return onChangeModelField5((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6:
                return onChangeModelField6((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7:
                return onChangeModelField7((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelField0(androidx.lifecycle.MutableLiveData ModelField, int fieldId) {
        // Only fieldId 0 counts as a value change. Returning true tells the base class to schedule
        // a rebind, and bit 0x1 selects the building-results flag block.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelField1(androidx.lifecycle.MutableLiveData ModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 reruns the device-results flag block and layoutDevices visibility.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelField2(androidx.lifecycle.MutableLiveData ModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x4 reruns the search-text block, which writes the text into editSearch.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelField3(androidx.lifecycle.MutableLiveData ModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x8 reruns the default-view block.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelField4(androidx.lifecycle.MutableLiveData ModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x10 reruns the building list size check for txtMoreBuildings.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelField5(androidx.lifecycle.MutableLiveData ModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x20 reruns the search hint text.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelField6(androidx.lifecycle.MutableLiveData ModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x40 reruns the device list size check for txtMoreDevices.
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelField7(androidx.lifecycle.MutableLiveData ModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x80 reruns the recent-searches block.
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DeviceSearchViewModel ViewModel) {

        // Bit 0x100 lies inside every value mask. Because of that, the next pass fetches all eight
        // LiveData from the new view model and moves each registration onto them.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * sourceId is not checked; the constructor creates only one text watcher, with id 1.
     */
    @Override
    public final void onTextChanged(int sourceId, Editable editable) {
        // viewModel
        DeviceSearchViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // With no view model set, typing changes only the field itself.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onSearchTextChanged();
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Id 2 is the listener attached to txtClearSearch and id 3 the one on txtResetSearch; any
        // other id does nothing.
        switch (sourceId) {
            case 2: {
                // viewModel
                DeviceSearchViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.clearSearchText();
                }
                break;
            }
            case 3: {
                // viewModel
                DeviceSearchViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.resetSearch();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. Changes that arrive during this pass set
        // fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        DeviceSearchViewModel viewModel = this.viewModel;

        boolean viewModelHasBuildings = false;
        boolean viewModelHasDevices = false;
        String viewModelSearchTextGetValue = null;
        boolean viewModelShowDefault = false;
        boolean viewModelBuildingResultsSizeAboveThree = false;
        String viewModelSearchHintGetValue = null;
        boolean viewModelDeviceResultsSizeAboveThree = false;
        boolean viewModelShowRecent = false;

        // 0x3ff covers every bit. For example, an update of the device-results flag sets 0x2, and
        // 0x2 & 0x302 is nonzero, so only that block runs and only layoutDevices visibility is
        // reset.
        if ((dirtyFlags & 0x3ffL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                androidx.lifecycle.LiveData viewModelHasBuildings1 = null;
                if (viewModel != null) {
                    // read viewModel.hasBuildings
                    viewModelHasBuildings1 = viewModel.hasBuildingResults();
                }
                // Registering in slot 0 moves observation to the LiveData returned now, or drops
                // it when that is null. Later changes then come back through onFieldChange as bit
                // 0x1.
                updateLiveDataRegistration(0, viewModelHasBuildings1);
                // read viewModel.hasBuildings.getValue()
                viewModelHasBuildings = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasBuildings1 != null ? (Boolean) viewModelHasBuildings1.getValue() : null);
            }
            if ((dirtyFlags & 0x302L) != 0) {
                androidx.lifecycle.LiveData viewModelHasDevices1 = null;
                if (viewModel != null) {
                    // read viewModel.hasDevices
                    viewModelHasDevices1 = viewModel.hasDeviceResults();
                }
                updateLiveDataRegistration(1, viewModelHasDevices1);
                // read viewModel.hasDevices.getValue()
                viewModelHasDevices = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasDevices1 != null ? (Boolean) viewModelHasDevices1.getValue() : null);
            }
            if ((dirtyFlags & 0x304L) != 0) {
                androidx.lifecycle.LiveData viewModelSearchText = null;
                if (viewModel != null) {
                    // read viewModel.searchText
                    viewModelSearchText = viewModel.getSearchText();
                }
                // The search text stays null when either the view model or its LiveData is
                // missing, and editSearch then shows empty text.
                updateLiveDataRegistration(2, viewModelSearchText);
                if (viewModelSearchText != null) {
                    // read viewModel.searchText.getValue()
                    viewModelSearchTextGetValue = (String) viewModelSearchText.getValue();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                androidx.lifecycle.LiveData viewModelShowDefault1 = null;
                if (viewModel != null) {
                    // read viewModel.showDefault
                    viewModelShowDefault1 = viewModel.showDefaultSearch();
                }
                updateLiveDataRegistration(3, viewModelShowDefault1);
                // read viewModel.showDefault.getValue()
                viewModelShowDefault = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowDefault1 != null ? (Boolean) viewModelShowDefault1.getValue() : null);
            }
            if ((dirtyFlags & 0x310L) != 0) {
                androidx.lifecycle.LiveData viewModelBuildingResults = null;
                if (viewModel != null) {
                    // read viewModel.buildingResults
                    viewModelBuildingResults = viewModel.getSearchResultsBuildings();
                }
                updateLiveDataRegistration(4, viewModelBuildingResults);
                List viewModelBuildingResultsValue = null;
                if (viewModelBuildingResults != null) {
                    // read viewModel.buildingResults.getValue()
                    viewModelBuildingResultsValue = (List) viewModelBuildingResults.getValue();
                }
                // read viewModel.buildingResults.getValue().size() > 3
                viewModelBuildingResultsSizeAboveThree = (viewModelBuildingResultsValue != null ? viewModelBuildingResultsValue.size() : 0) > 3;
            }
            if ((dirtyFlags & 0x320L) != 0) {
                androidx.lifecycle.LiveData viewModelSearchHint = null;
                if (viewModel != null) {
                    // read viewModel.searchHint
                    viewModelSearchHint = viewModel.getSearchHint();
                }
                updateLiveDataRegistration(5, viewModelSearchHint);
                if (viewModelSearchHint != null) {
                    // read viewModel.searchHint.getValue()
                    viewModelSearchHintGetValue = (String) viewModelSearchHint.getValue();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                androidx.lifecycle.LiveData viewModelDeviceResults = null;
                if (viewModel != null) {
                    // read viewModel.deviceResults
                    viewModelDeviceResults = viewModel.getSearchResultsDevices();
                }
                updateLiveDataRegistration(6, viewModelDeviceResults);
                List viewModelDeviceResultsValue = null;
                if (viewModelDeviceResults != null) {
                    // read viewModel.deviceResults.getValue()
                    viewModelDeviceResultsValue = (List) viewModelDeviceResults.getValue();
                }
                // read viewModel.deviceResults.getValue().size() > 3
                viewModelDeviceResultsSizeAboveThree = (viewModelDeviceResultsValue != null ? viewModelDeviceResultsValue.size() : 0) > 3;
            }
            if ((dirtyFlags & 0x380L) != 0) {
                androidx.lifecycle.LiveData viewModelShowRecent1 = null;
                if (viewModel != null) {
                    // read viewModel.showRecent
                    viewModelShowRecent1 = viewModel.showRecentSearches();
                }
                // Slot 7 is the last registration; its changes return as bit 0x80.
                updateLiveDataRegistration(7, viewModelShowRecent1);
                // read viewModel.showRecent.getValue()
                viewModelShowRecent = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowRecent1 != null ? (Boolean) viewModelShowRecent1.getValue() : null);
            }
        }

        if ((dirtyFlags & 0x304L) != 0) {
            // TextViewBindingAdapter.setText leaves the field alone when the content is unchanged.
            // Echoing back the text the user just typed therefore does not reset the field or
            // restart its watchers.
            TextViewBindingAdapter.setText(this.editSearch, viewModelSearchTextGetValue);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Installed only on the pass that carries bit 0x200. The adapter calls
            // mSearchTextListener from onTextChanged, before mTextCallback1 runs from
            // afterTextChanged, so the LiveData already holds the new text when the view model is
            // notified.
            TextViewBindingAdapter.setTextWatcher(this.editSearch, null, null, mTextCallback1, mSearchTextListener);
            this.txtClearSearch.setOnClickListener(mClickCallback2);
            this.txtResetSearch.setOnClickListener(mClickCallback3);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // Visibility setters run after all reads, each under the same mask as the read that
            // produced its value.
            app.ui.state.BindingAdapters.setViewVisible(this.layoutDefault, viewModelShowDefault);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            app.ui.state.BindingAdapters.setViewVisible(this.layoutRecent, viewModelShowRecent);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            app.ui.state.BindingAdapters.setViewVisible(this.layoutBuildings, viewModelHasBuildings);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            app.ui.state.BindingAdapters.setViewVisible(this.layoutDevices, viewModelHasDevices);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            app.ui.state.BindingAdapters.setViewVisible(this.txtMoreBuildings, viewModelBuildingResultsSizeAboveThree);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.txtSearchHint, viewModelSearchHintGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            app.ui.state.BindingAdapters.setViewVisible(this.txtMoreDevices, viewModelDeviceResultsSizeAboveThree);
        }
    }

    /**
     * This is the reverse half of the two-way search-text binding. It reads the current field text
     * and stores it in getSearchText(), and it does nothing when the view model or that LiveData
     * is null. The setValue then comes back through onChangeModelField2 and a pass that sets
     * editSearch to the same text.
     */
    private androidx.databinding.InverseBindingListener mSearchTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // TextInputEditText
            com.google.android.material.textfield.TextInputEditText searchField = null;
            androidx.lifecycle.MutableLiveData ModelCallback0;
            // DeviceSearchViewModel != null
            boolean ModelJavaLangObjectNull = false;
            // String searchTextGetValue
            java.lang.String searchTextGetValue = null;
            // DeviceSearchViewModel
            DeviceSearchViewModel viewModel = null;
            // DeviceSearchViewModel.getSearchText()
            androidx.lifecycle.MutableLiveData ModelGetSearchText = null;

            searchField = editSearch;


            // The field text is read before the view model is checked, so a null view model just
            // discards it.
            searchTextGetValue = TextViewBindingAdapter.getTextString(searchField);

            viewModel = DeviceSearchBinding.this.viewModel;

            ModelJavaLangObjectNull = (viewModel) != (null);
            if (ModelJavaLangObjectNull) {


                ModelGetSearchText = viewModel.getSearchText();

                if ((ModelGetSearchText != null)) {
                    ModelCallback0 = ModelGetSearchText;

                    // LiveData.setValue must run on the main thread, where these text-change
                    // callbacks arrive.
                    ModelCallback0.setValue(((java.lang.String) (searchTextGetValue)));
                }
            }
        }
    };
}
