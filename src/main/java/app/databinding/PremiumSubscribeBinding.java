/*
 * Wires a layout of price buttons, texts and panels to three models. An account model handles the
 * opt-in click, a billing model supplies monthly and yearly prices, and a premium model supplies
 * four texts, an opt-in flag and three click targets. Setters and LiveData changes only set dirty
 * bits and request a rebind. executeBindings() takes and clears the bits, reads each source whose
 * mask is hit, re-registers the LiveData it read, and writes only the views those bits affect.
 * Four text views also copy their text back into the premium model's LiveData through inverse
 * listeners that are attached on a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import account2.AccountViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.uhooair.R;
import premium.BillingClientLifecycle;
import premium.PremiumViewModel;
import app.ui.state.BindingAdapters;

/**
 * Binding for the premium subscribe screen. Dirty bits 0x1 to 0x40 match the seven observed
 * LiveData sources (local field ids 0 to 6). 0x80, 0x100 and 0x200 mark the deviceModel, dataModel
 * and chartModel setters, and 0x400 forces a full rebind. Bits 0x800 to 0x4000 are only set inside
 * executeBindings() to record which branch each price took.
 */
public class PremiumSubscribeBinding extends BaseContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Views looked up by id get slots 12 to 22. Slots 1 to 11 are tagged bound views and slot
        // 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.loader, 12);
        viewsWithIds.put(R.id.scroll_get_premium, 13);
        viewsWithIds.put(R.id.toolbar, 14);
        viewsWithIds.put(R.id.img_premium_logo, 15);
        viewsWithIds.put(R.id.layout_premium_checkList, 16);
        viewsWithIds.put(R.id.layout_premium_checkList_inner, 17);
        viewsWithIds.put(R.id.txt_desc_below, 18);
        viewsWithIds.put(R.id.txt_get_premium_terms, 19);
        viewsWithIds.put(R.id.btn_later_opt_in, 20);
        viewsWithIds.put(R.id.txt_optIn_terms, 21);
        viewsWithIds.put(R.id.btn_get_premium_close, 22);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set so the binding reads as dirty before the constructor calls invalidateAll().
     */
    private long dirtyFlags = -1L;

    public PremiumSubscribeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 23 slots in all: the root, 11 tagged bound views and 11 views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includes, viewsWithIds));
    }

    private PremiumSubscribeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields are observed, one per LiveData source. The slot casts must follow the
        // base constructor's parameter order; for example, slot 22 is passed as an
        // AppCompatImageView.
        super(bindingComponent, root, 7
                , (LinearLayout) bindings[5], (AppCompatImageView) bindings[22], (Button) bindings[4]
                , (Button) bindings[20], (Button) bindings[10], (ImageView) bindings[15], (LinearLayout) bindings[3]
                , (LinearLayout) bindings[9], (LinearLayout) bindings[16], (LinearLayout) bindings[17]
                , (View) bindings[12], (ScrollView) bindings[13], (Toolbar) bindings[14], (TextView) bindings[18]
                , (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[2]
                , (TextView) bindings[8], (TextView) bindings[19], (TextView) bindings[1]
                , (TextView) bindings[11], (TextView) bindings[21]);
        // These bound views were found through their tags. The tags are cleared once each view is
        // captured.
        this.layoutHeader.setTag(null);
        this.buttonFirst.setTag(null);
        this.buttonThird.setTag(null);
        this.layoutBody.setTag(null);
        this.layoutFooter.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textSubtitle.setTag(null);
        this.textValueOne.setTag(null);
        this.textValueTwo.setTag(null);
        this.textLabelOne.setTag(null);
        this.textLabelTwo.setTag(null);
        this.textLabelThree.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no child bindings, so this binding's own bits decide the answer.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces any earlier bits instead of OR-ing them, because 0x400 is in every
            // mask that executeBindings() tests.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the sources read in executeBindings(): 0 primary action text, 1 opt-in
        // flag, 2 footer text, 3 monthly price, 4 yearly price, 5 description text and 6 title
        // text. Each id sets the bit 1 shifted left by that id.
        switch (localFieldId) {
            case 0 :
                return onPrimaryTitleChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onSubscribedChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onTertiaryTitleChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onMonthlyPriceChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onYearlyPriceChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5 :
                return onSecondaryTitleChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6 :
                return onQuaternaryTitleChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onPrimaryTitleChanged(androidx.lifecycle.MutableLiveData PrimaryTitle, int fieldId) {
        // Only field id 0, a change of the LiveData's value, marks the binding dirty. The same
        // rule holds in the six handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubscribedChanged(androidx.lifecycle.MutableLiveData Subscribed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTertiaryTitleChanged(androidx.lifecycle.MutableLiveData TertiaryTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onMonthlyPriceChanged(androidx.lifecycle.MutableLiveData MonthlyPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onYearlyPriceChanged(androidx.lifecycle.MutableLiveData YearlyPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondaryTitleChanged(androidx.lifecycle.MutableLiveData SecondaryTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onQuaternaryTitleChanged(androidx.lifecycle.MutableLiveData QuaternaryTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each model setter stores the model, sets its bit, notifies observers of the given property
     * id and requests a rebind. Here bit 0x80 later selects the opt-in click forwarder.
     */
    @Override
    public void setDeviceModel(@Nullable AccountViewModel DeviceModel) {
        this.deviceModel = DeviceModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x100 re-reads both prices, because both masks 0x508 and 0x510 include it.
     */
    @Override
    public void setDataModel(@Nullable BillingClientLifecycle DataModel) {
        this.dataModel = DataModel;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    /**
     * Bit 0x200 re-reads every premium-model source and rebinds the three click forwarders, since
     * mask 0x600 pairs it with the full-rebind bit.
     */
    @Override
    public void setChartModel(@Nullable PremiumViewModel ChartModel) {
        this.chartModel = ChartModel;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing the bits in one locked step means a change that arrives
            // mid-pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model fields are copied into locals once, so the whole pass works on the same three
        // objects even if a setter runs meanwhile.
        AccountViewModel deviceModel = this.deviceModel;
        BillingClientLifecycle dataModel = this.dataModel;
        PremiumViewModel chartModel = this.chartModel;
        ModelClickForwarder modelOnOptInAndroidViewView;
        // 0x480 is the full-rebind bit plus the account-model bit. The forwarder is created once
        // and reused, and with no account model the listener is null, which removes the click.
        if ((dirtyFlags & 0x480L) != 0 && deviceModel != null) {
            ModelClickForwarder modelClickForwarder = this.modelClickForwarder;
            if (modelClickForwarder == null) {
                modelClickForwarder = new ModelClickForwarder();
                this.modelClickForwarder = modelClickForwarder;
            }
            modelOnOptInAndroidViewView = modelClickForwarder.bind(deviceModel);
        } else {
            modelOnOptInAndroidViewView = null;
        }
        boolean isEmptyMonthlyPrice;
        boolean yearlyPriceVisible;
        boolean isEmptyYearlyPrice;
        String yearlyPrice;
        String monthlyPrice;
        // 0x518 covers the full rebind, the billing-model setter and both price LiveData bits. A
        // change to one price alone leaves the other price's view untouched.
        if ((dirtyFlags & 0x518L) != 0) {
            long monthlyPriceFlags = dirtyFlags & 0x508L;
            if (monthlyPriceFlags != 0) {
                LiveData dataModelMonthlyPriceValue;
                if (dataModel != null) {
                    dataModelMonthlyPriceValue = dataModel.getMonthlyPrice();
                } else {
                    dataModelMonthlyPriceValue = null;
                }
                // Re-registering with the LiveData just read makes its later changes arrive as
                // local field 3. Passing null drops the old observation when there is no billing
                // model.
                updateLiveDataRegistration(3, dataModelMonthlyPriceValue);
                if (dataModelMonthlyPriceValue != null) {
                    monthlyPrice = (String) dataModelMonthlyPriceValue.getValue();
                } else {
                    monthlyPrice = null;
                }
                // A null price counts as empty. Example: with no billing model the value is null,
                // so isEmptyMonthlyPrice is true, bit 0x4000 is recorded, and the button text is
                // later formatted with an empty string.
                isEmptyMonthlyPrice = (monthlyPrice) == (null);
                if (monthlyPriceFlags != 0) {
                    if (isEmptyMonthlyPrice) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                monthlyPrice = null;
                isEmptyMonthlyPrice = false;
            }
            // 0x510 pairs the full-rebind and billing-model bits with the yearly LiveData bit
            // 0x10.
            long yearlyPriceFlags = dirtyFlags & 0x510L;
            if (yearlyPriceFlags != 0) {
                LiveData dataModelYearlyPriceValue;
                if (dataModel != null) {
                    dataModelYearlyPriceValue = dataModel.getYearlyPrice();
                } else {
                    dataModelYearlyPriceValue = null;
                }
                updateLiveDataRegistration(4, dataModelYearlyPriceValue);
                if (dataModelYearlyPriceValue != null) {
                    yearlyPrice = (String) dataModelYearlyPriceValue.getValue();
                } else {
                    yearlyPrice = null;
                }
                // Both flags come from the same null test. The 0x1000 or 0x800 bit records which
                // case applied.
                yearlyPriceVisible = (yearlyPrice) != (null);
                isEmptyYearlyPrice = (yearlyPrice) == (null);
                if (yearlyPriceFlags != 0) {
                    if (isEmptyYearlyPrice) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            } else {
                yearlyPrice = null;
                yearlyPriceVisible = false;
                isEmptyYearlyPrice = false;
            }
        } else {
            // When no price bit is set, these defaults are never written to a view, because every
            // price write below is guarded by the same masks.
            yearlyPrice = null;
            monthlyPrice = null;
            isEmptyMonthlyPrice = false;
            yearlyPriceVisible = false;
            isEmptyYearlyPrice = false;
        }
        String buttonThirdChartModelPrimaryTitle;
        boolean subscribed;
        PrimaryClickForwarder chartModelOnMonthlyClickAndroidViewView;
        TertiaryClickForwarder chartModelOnAnnualClickAndroidViewView;
        SecondaryClickForwarder chartModelOnConfirmClickAndroidViewView;
        boolean subscribedNot;
        String chartModelQuaternaryTitle;
        String chartModelTertiaryTitle;
        String chartModelSecondaryTitle;
        // 0x667 is the full-rebind bit, the premium-model bit and the five premium LiveData bits.
        // Each source below is read only when its own bit or one of those two is set.
        if ((dirtyFlags & 0x667L) != 0) {
            if ((dirtyFlags & 0x601L) != 0) {
                LiveData chartModelPrimaryTitleValue;
                if (chartModel != null) {
                    chartModelPrimaryTitleValue = chartModel.getPrimaryActionText();
                } else {
                    chartModelPrimaryTitleValue = null;
                }
                updateLiveDataRegistration(0, chartModelPrimaryTitleValue);
                if (chartModelPrimaryTitleValue != null) {
                    buttonThirdChartModelPrimaryTitle = (String) chartModelPrimaryTitleValue.getValue();
                } else {
                    buttonThirdChartModelPrimaryTitle = null;
                }
            } else {
                buttonThirdChartModelPrimaryTitle = null;
            }
            if ((dirtyFlags & 0x602L) != 0) {
                LiveData chartModelSubscribedValue;
                if (chartModel != null) {
                    chartModelSubscribedValue = chartModel.getShowOptIn();
                } else {
                    chartModelSubscribedValue = null;
                }
                // Local field 1 now tracks whichever opt-in LiveData the current model returns, or
                // nothing if there is no model.
                updateLiveDataRegistration(1, chartModelSubscribedValue);
                // safeUnbox turns a missing value into false. Example: an opt-in LiveData with no
                // value gives subscribed false and subscribedNot true, and those decide the
                // visibility flags of layoutBody and layoutFooter below.
                subscribed = ViewDataBinding.safeUnbox(chartModelSubscribedValue != null ? (Boolean) chartModelSubscribedValue.getValue() : null);
                subscribedNot = ViewDataBinding.safeUnbox(!subscribed);
            } else {
                subscribed = false;
                subscribedNot = false;
            }
            if ((dirtyFlags & 0x604L) != 0) {
                LiveData chartModelTertiaryTitleValue;
                if (chartModel != null) {
                    chartModelTertiaryTitleValue = chartModel.getFooterText();
                } else {
                    chartModelTertiaryTitleValue = null;
                }
                updateLiveDataRegistration(2, chartModelTertiaryTitleValue);
                if (chartModelTertiaryTitleValue != null) {
                    chartModelTertiaryTitle = (String) chartModelTertiaryTitleValue.getValue();
                } else {
                    chartModelTertiaryTitle = null;
                }
            } else {
                chartModelTertiaryTitle = null;
            }
            if ((dirtyFlags & 0x620L) != 0) {
                LiveData chartModelSecondaryTitleValue;
                if (chartModel != null) {
                    chartModelSecondaryTitleValue = chartModel.getDescriptionText();
                } else {
                    chartModelSecondaryTitleValue = null;
                }
                updateLiveDataRegistration(5, chartModelSecondaryTitleValue);
                if (chartModelSecondaryTitleValue != null) {
                    chartModelSecondaryTitle = (String) chartModelSecondaryTitleValue.getValue();
                } else {
                    chartModelSecondaryTitle = null;
                }
            } else {
                chartModelSecondaryTitle = null;
            }
            // The click forwarders depend only on the model object, not on any LiveData value, so
            // they are rebound only on a full rebind or a new premium model.
            if ((dirtyFlags & 0x600L) != 0 && chartModel != null) {
                PrimaryClickForwarder primaryClickForwarder = this.primaryClickForwarder;
                if (primaryClickForwarder == null) {
                    primaryClickForwarder = new PrimaryClickForwarder();
                    this.primaryClickForwarder = primaryClickForwarder;
                }
                chartModelOnMonthlyClickAndroidViewView = primaryClickForwarder.bind(chartModel);
                SecondaryClickForwarder secondaryClickForwarder = this.secondaryClickForwarder;
                if (secondaryClickForwarder == null) {
                    secondaryClickForwarder = new SecondaryClickForwarder();
                    this.secondaryClickForwarder = secondaryClickForwarder;
                }
                chartModelOnConfirmClickAndroidViewView = secondaryClickForwarder.bind(chartModel);
                TertiaryClickForwarder tertiaryClickForwarder = this.tertiaryClickForwarder;
                if (tertiaryClickForwarder == null) {
                    tertiaryClickForwarder = new TertiaryClickForwarder();
                    this.tertiaryClickForwarder = tertiaryClickForwarder;
                }
                chartModelOnAnnualClickAndroidViewView = tertiaryClickForwarder.bind(chartModel);
            } else {
                chartModelOnConfirmClickAndroidViewView = null;
                chartModelOnAnnualClickAndroidViewView = null;
                chartModelOnMonthlyClickAndroidViewView = null;
            }
            if ((dirtyFlags & 0x640L) != 0) {
                LiveData chartModelQuaternaryTitleValue;
                if (chartModel != null) {
                    chartModelQuaternaryTitleValue = chartModel.getTitleText();
                } else {
                    chartModelQuaternaryTitleValue = null;
                }
                // The four premium texts read here come from the same getters that the inverse
                // listeners write through.
                updateLiveDataRegistration(6, chartModelQuaternaryTitleValue);
                if (chartModelQuaternaryTitleValue != null) {
                    chartModelQuaternaryTitle = (String) chartModelQuaternaryTitleValue.getValue();
                } else {
                    chartModelQuaternaryTitle = null;
                }
            } else {
                chartModelQuaternaryTitle = null;
            }
        } else {
            chartModelQuaternaryTitle = null;
            chartModelOnConfirmClickAndroidViewView = null;
            subscribedNot = false;
            chartModelOnAnnualClickAndroidViewView = null;
            subscribed = false;
            buttonThirdChartModelPrimaryTitle = null;
            chartModelTertiaryTitle = null;
            chartModelSecondaryTitle = null;
            chartModelOnMonthlyClickAndroidViewView = null;
        }
        // The price masks are computed again here because the earlier ones were scoped to the
        // price block.
        long yearlyPriceFlags = dirtyFlags & 0x510L;
        String dataModelIsEmptyYearlyPriceText;
        if (yearlyPriceFlags != 0) {
            // The resource string is formatted with the yearly price, or with an empty string when
            // none is loaded.
            String yearlyPriceOrEmpty = isEmptyYearlyPrice ? "" : yearlyPrice;
            dataModelIsEmptyYearlyPriceText = textSubtitle.getResources().getString(R.string.premium_subscribe_billed_yearly, yearlyPriceOrEmpty);
        } else {
            dataModelIsEmptyYearlyPriceText = null;
        }
        long monthlyPriceFlags = dirtyFlags & 0x508L;
        String billedMonthlyText;
        if (monthlyPriceFlags != 0) {
            String monthlyPriceOrEmpty = isEmptyMonthlyPrice ? "" : monthlyPrice;
            billedMonthlyText = buttonFirst.getResources().getString(R.string.premium_subscribe_billed_monthly, monthlyPriceOrEmpty);
        } else {
            billedMonthlyText = null;
        }
        // layoutHeader forwards to onAnnualClick and buttonFirst to onMonthlyClick. A null
        // forwarder clears the listener.
        if ((dirtyFlags & 0x600L) != 0) {
            this.layoutHeader.setOnClickListener(chartModelOnAnnualClickAndroidViewView);
            this.buttonFirst.setOnClickListener(chartModelOnMonthlyClickAndroidViewView);
            this.textLabelOne.setOnClickListener(chartModelOnConfirmClickAndroidViewView);
        }
        if (monthlyPriceFlags != 0) {
            TextViewBindingAdapter.setText(this.buttonFirst, billedMonthlyText);
        }
        if ((dirtyFlags & 0x480L) != 0) {
            this.buttonThird.setOnClickListener(modelOnOptInAndroidViewView);
        }
        // buttonThird shows the primary action text, and its text watcher copies changes back to
        // the premium model.
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.buttonThird, buttonThirdChartModelPrimaryTitle);
        }
        // Work under 0x400 alone runs once per full rebind. The inverse text watchers are
        // attached, and textValueOne gets a string formatted with a fixed integer that depends on
        // no model.
        if ((dirtyFlags & 0x400L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.buttonThird, null, null, null, primaryTextCallback);
            TextView view = this.textValueOne;
            TextViewBindingAdapter.setText(view, view.getResources().getString(R.string.subscription_yearly_discount, Integer.valueOf(0x32)));
            TextViewBindingAdapter.setTextWatcher(this.textValueTwo, null, null, null, secondaryTextCallback);
            TextViewBindingAdapter.setTextWatcher(this.textLabelTwo, null, null, null, tertiaryTextCallback);
            TextViewBindingAdapter.setTextWatcher(this.textLabelThree, null, null, null, quaternaryTextCallback);
        }
        // The two panels get opposite visibility flags, both chosen by the opt-in value.
        if ((dirtyFlags & 0x602L) != 0) {
            BindingAdapters.setViewVisible(this.layoutBody, subscribedNot);
            BindingAdapters.setViewVisible(this.layoutFooter, subscribed);
        }
        if (yearlyPriceFlags != 0) {
            TextViewBindingAdapter.setText(this.textSubtitle, dataModelIsEmptyYearlyPriceText);
            // textValueOne's visibility flag follows whether a yearly price exists.
            BindingAdapters.setViewVisible(this.textValueOne, yearlyPriceVisible);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setText(this.textValueTwo, chartModelSecondaryTitle);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            TextViewBindingAdapter.setText(this.textLabelTwo, chartModelTertiaryTitle);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            TextViewBindingAdapter.setText(this.textLabelThree, chartModelQuaternaryTitle);
        }
    }

    /**
     * Stores the account model given to bind() and forwards each click to its startOptIn. bind()
     * returns null for a null model, so the result can go straight to setOnClickListener.
     */
    public static class ModelClickForwarder implements View.OnClickListener {
        private AccountViewModel accountViewModel;

        public ModelClickForwarder bind(AccountViewModel value) {
            this.accountViewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // onClick relies on bind() having stored a non-null model, which holds while the
            // listener is attached, because bind(null) returns null and so nothing is attached.
            this.accountViewModel.startOptIn(arg0);
        }
    }
    /**
     * Uses the same bind pattern as the other forwarders and calls onMonthlyClick on the bound
     * premium model.
     */
    public static class PrimaryClickForwarder implements View.OnClickListener {

        private PremiumViewModel value;

        public PrimaryClickForwarder bind(PremiumViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onMonthlyClick(arg0);
        }
    }
    /**
     * Forwards clicks to onConfirmClick. It is attached to textLabelOne.
     */
    public static class SecondaryClickForwarder implements View.OnClickListener {

        private PremiumViewModel value;

        public SecondaryClickForwarder bind(PremiumViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onConfirmClick(arg0);
        }
    }
    /**
     * Uses the same bind pattern and calls onAnnualClick on the bound premium model. It is
     * attached to layoutHeader.
     */
    public static class TertiaryClickForwarder implements View.OnClickListener {

        private PremiumViewModel value;

        public TertiaryClickForwarder bind(PremiumViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onAnnualClick(arg0);
        }
    }

    /**
     * Inverse listener for buttonThird. It reads the view's current text and stores it in the
     * premium model's primary action LiveData, and does nothing when the model or that LiveData is
     * null.
     */
    @NonNull
    private InverseBindingListener primaryTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(PremiumSubscribeBinding.this.buttonThird);
            // localize variables for thread safety
            // chartModel != null
            boolean chartModelJavaLangObjectNull = false;
            // chartModel.PrimaryTitle != null
            boolean chartModelPrimaryTitleJavaLangObjectNull = false;
            // Setting value from UI to varaible in view model
            PremiumViewModel chartModel = PremiumSubscribeBinding.this.chartModel;
            // chartModel.PrimaryTitle
            androidx.lifecycle.MutableLiveData chartModelPrimaryTitle = null;

            chartModelJavaLangObjectNull = (chartModel) != (null);
            if (chartModelJavaLangObjectNull) {

                chartModelPrimaryTitle = chartModel.getPrimaryActionText();
                chartModelPrimaryTitleJavaLangObjectNull = (chartModelPrimaryTitle) != (null);
                if (chartModelPrimaryTitleJavaLangObjectNull) {
                    chartModelPrimaryTitle.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * The forwarders are created lazily in executeBindings() and reused, so a new model only
     * changes their target and no new listener objects are made.
     */
    private TertiaryClickForwarder tertiaryClickForwarder;

    private SecondaryClickForwarder secondaryClickForwarder;

    private PrimaryClickForwarder primaryClickForwarder;

    private ModelClickForwarder modelClickForwarder;

    /**
     * Works like primaryTextCallback but copies textValueTwo's text into the description LiveData.
     */
    @NonNull
    private InverseBindingListener secondaryTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(PremiumSubscribeBinding.this.textValueTwo);
            // localize variables for thread safety
            // chartModel != null
            boolean chartModelJavaLangObjectNull = false;
            // chartModel.SecondaryTitle != null
            boolean chartModelSecondaryTitleJavaLangObjectNull = false;
            // Setting value from UI to varaible in view model
            PremiumViewModel chartModel = PremiumSubscribeBinding.this.chartModel;
            // chartModel.SecondaryTitle
            androidx.lifecycle.MutableLiveData chartModelSecondaryTitle = null;

            chartModelJavaLangObjectNull = (chartModel) != (null);
            if (chartModelJavaLangObjectNull) {

                chartModelSecondaryTitle = chartModel.getDescriptionText();
                chartModelSecondaryTitleJavaLangObjectNull = (chartModelSecondaryTitle) != (null);
                if (chartModelSecondaryTitleJavaLangObjectNull) {
                    chartModelSecondaryTitle.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies textLabelTwo's text into the footer LiveData, with the same null checks.
     */
    @NonNull
    private InverseBindingListener tertiaryTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(PremiumSubscribeBinding.this.textLabelTwo);
            // localize variables for thread safety
            // chartModel != null
            boolean chartModelJavaLangObjectNull = false;
            // chartModel.TertiaryTitle != null
            boolean chartModelTertiaryTitleJavaLangObjectNull = false;
            // Setting value from UI to varaible in view model
            PremiumViewModel chartModel = PremiumSubscribeBinding.this.chartModel;
            // chartModel.TertiaryTitle
            androidx.lifecycle.MutableLiveData chartModelTertiaryTitle = null;

            chartModelJavaLangObjectNull = (chartModel) != (null);
            if (chartModelJavaLangObjectNull) {

                chartModelTertiaryTitle = chartModel.getFooterText();
                chartModelTertiaryTitleJavaLangObjectNull = (chartModelTertiaryTitle) != (null);
                if (chartModelTertiaryTitleJavaLangObjectNull) {
                    chartModelTertiaryTitle.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies textLabelThree's text into the title LiveData, with the same null checks.
     */
    @NonNull
    private InverseBindingListener quaternaryTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(PremiumSubscribeBinding.this.textLabelThree);
            // localize variables for thread safety
            // chartModel != null
            boolean chartModelJavaLangObjectNull = false;
            // chartModel.QuaternaryTitle != null
            boolean chartModelQuaternaryTitleJavaLangObjectNull = false;
            // Setting value from UI to varaible in view model
            PremiumViewModel chartModel = PremiumSubscribeBinding.this.chartModel;
            // chartModel.QuaternaryTitle
            androidx.lifecycle.MutableLiveData chartModelQuaternaryTitle = null;

            chartModelJavaLangObjectNull = (chartModel) != (null);
            if (chartModelJavaLangObjectNull) {

                chartModelQuaternaryTitle = chartModel.getTitleText();
                chartModelQuaternaryTitleJavaLangObjectNull = (chartModelQuaternaryTitle) != (null);
                if (chartModelQuaternaryTitleJavaLangObjectNull) {
                    chartModelQuaternaryTitle.setValue(callbackArg_0);
                }
            }
        }
    };

}
