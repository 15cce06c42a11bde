/*
 * Connects a premium-insight item layout to two variables, a PremiumInsight and a Home.HomeItem,
 * on top of the views held by ItemPremiumInsightsBinding. Each setter stores its value, sets its
 * own dirty bit and schedules a rebind. executeBindings takes and clears the bits under the lock,
 * then refreshes only the views fed by variables whose bits are set. The insight fills two text
 * views. The item supplies an icon, a name string and a score, and the Home.Level for that score
 * picks the icon tint.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.state.BindingAdapters;

import com.ixlevik.air.data.local.Home;
import com.ixlevik.air.data.local.PremiumInsight;

public class ItemInsightBinding extends ItemPremiumInsightsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 5 to 20 are found by view id. Slots 0 to 4 are not listed here, so mapBindings
        // finds those views by their binding tags instead, which gives the 21 slots passed below.
        sViewsWithIds.put(com.uhooair.R.id.txt_device_name, 5);
        sViewsWithIds.put(com.uhooair.R.id.layout_insights_details, 6);
        sViewsWithIds.put(com.uhooair.R.id.img_icon, 7);
        sViewsWithIds.put(com.uhooair.R.id.txt_sensor_name, 8);
        sViewsWithIds.put(com.uhooair.R.id.txt_sensor_value, 9);
        sViewsWithIds.put(com.uhooair.R.id.tvHomeItemDesc, 10);
        sViewsWithIds.put(com.uhooair.R.id.txt_my_threshold, 11);
        sViewsWithIds.put(com.uhooair.R.id.txt_my_threshold_value, 12);
        sViewsWithIds.put(com.uhooair.R.id.range_insights, 13);
        sViewsWithIds.put(com.uhooair.R.id.layout_insights_offline, 14);
        sViewsWithIds.put(com.uhooair.R.id.txt_wifi, 15);
        sViewsWithIds.put(com.uhooair.R.id.txt_status, 16);
        sViewsWithIds.put(com.uhooair.R.id.layout_insights_all_green, 17);
        sViewsWithIds.put(com.uhooair.R.id.img_clap, 18);
        sViewsWithIds.put(com.uhooair.R.id.txt_great_air_quality, 19);
        sViewsWithIds.put(com.uhooair.R.id.txt_great_air_quality_desc, 20);
    }

    public ItemInsightBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ItemInsightBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, so the slot numbers jump around.
        // Each cast must match the layout's view type, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.ixlevik.air.app.widget.InsightsRangeSeekBar) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (com.andrognito.kerningview.KerningTextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (com.andrognito.kerningview.KerningTextView) bindings[11]
            , (com.andrognito.kerningview.KerningTextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the tags on these five views before the root is tagged with this binding.
        // imageCheck, textSubtitle, textTime and textDate are the views that executeBindings later
        // writes to.
        this.layoutFirst.setTag(null);
        this.imageCheck.setTag(null);
        this.textSubtitle.setTag(null);
        this.textTime.setTag(null);
        this.textDate.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means everything changed. It lies outside both variable bits, yet the
                // masks 0x5 and 0x6 both include it, so the first pass after construction
                // refreshes every bound view.
                mDirtyFlags = 0x4L;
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
    public void setInsight(@Nullable PremiumInsight Insight) {
        // Null is accepted, in which case both text views are set from null title and message. The
        // 0x1 bit is ORed in so a pending HomeItem change or full invalidation is kept, and
        // property id 17 goes to notifyPropertyChanged for its listeners.
        this.mInsight = Insight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setHomeItem(@Nullable Home.HomeItem HomeItem) {
        // Same pattern with bit 0x2 and property id 13. A null item leaves the icon id, name id
        // and score at 0 in the next pass.
        this.mHomeItem = HomeItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside one lock means a setter that runs mid-pass sets a
        // fresh bit and gets its own later pass, rather than being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Insight
        PremiumInsight insight = this.mInsight;
        // HomeItem
        Home.HomeItem homeItem = this.mHomeItem;
        // Insight.title
        String insightTitle = null;
        // Insight.message
        String insightMessage = null;
        // Mask 0x5 is the insight bit plus the full bit. For example, after only setInsight the
        // flags are 0x1: 0x1 & 0x5 is nonzero here, while 0x1 & 0x6 is 0, so the icon and name are
        // left as they were.
        if ((dirtyFlags & 0x5L) != 0) {
            // read Insight.title
            insightTitle = (insight != null) ? insight.getTitle() : null;
            // read Insight.message
            insightMessage = (insight != null) ? insight.getMessage() : null;
        }
        // HomeItem.nameStringId
        int homeItemNameStringId = 0;
        // HomeItem.iconId
        int homeItemIconId = 0;
        // HomeItem.score()
        int homeItemScore = 0;
        // Level.getColorRes()
        int colorRes = 0;
        // Level
        Home.Level level = null;
        // Runs on a HomeItem change or a full invalidation. With a null item the score stays 0,
        // and Level.get is still called with that 0.
        if ((dirtyFlags & 0x6L) != 0) {
                if(homeItem != null) {
                    // read HomeItem.nameStringId
                    homeItemNameStringId = homeItem.getNameStringId();
                }
                // HomeItem.iconId
                homeItemIconId = (homeItem != null) ? homeItem.getIconId() : 0;
                // read HomeItem.score()
                homeItemScore = (homeItem != null) ? homeItem.getScore() : 0;

            // Level
            level = Home.Level.get(homeItemScore);
        }
        // Kept separate because Level may be null, and a null Level gives colour resource 0.
        if ((dirtyFlags & 0x6L) != 0) {
            // read Level == null ? 0 : Level.getColorRes()
            colorRes = (level == null) ? 0 : level.getColorRes();
        }

        // Icon, tint and name change together on every HomeItem pass. Zero ids from a null item or
        // a null Level are passed to BindingAdapters unchanged.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setImageResource(this.imageCheck, homeItemIconId);
            BindingAdapters.setTintColor(this.imageCheck, colorRes);
            BindingAdapters.setTextRes(this.textSubtitle, homeItemNameStringId);
        }
        // textTime gets the message and textDate the title, and both update only when mask 0x5
        // matches.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTime, insightMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDate, insightTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
