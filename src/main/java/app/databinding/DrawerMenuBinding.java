/*
 * Binds a drawer menu in a scroll view and routes taps on nine of its views to the host set
 * through setViewModel. It maps 23 slots: the root, nine clickable views, and thirteen views found
 * by id. The constructor builds nine indexed click listeners with this binding as callback and
 * invalidates everything, so the first pass attaches those listeners. Each tap reaches onItemClick
 * with the listener's index, and every index is forwarded to the current host's onClick if one is
 * set. There are no observed fields and no included layouts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.state.DataBindingHost;
import app.textlisteners.IndexedClickListener;

import com.ixlevik.air.app.widget.RoundImageView;
import com.uhooair.R;

public class DrawerMenuBinding extends DeviceDetailBinding2 implements IndexedClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final ScrollView scrollView;
    /**
     * Each listener is built with this binding as its callback and its own index from 1 to 9,
     * matching a case in onItemClick.
     */
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener6;
    private final View.OnClickListener clickListener7;
    private final View.OnClickListener clickListener9;
    private final View.OnClickListener clickListener8;
    /**
     * All bits set at start, so bit 2, which gates listener attachment, is already on for the
     * first pass.
     */
    private long dirtyFlags = -1L;

    static {
        // No layouts are included, so slot numbering comes only from the marked views and the id
        // table.
        includes = null;
        // Ids map to slots 10 to 22; slots 1 to 9 are the clickable views and slot 0 is the scroll
        // view root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.btn_drawer_account, 10);
        viewsWithIds.put(R.id.txt_firstname, 11);
        viewsWithIds.put(R.id.txt_company_name, 12);
        viewsWithIds.put(R.id.txt_email, 13);
        viewsWithIds.put(R.id.img_user, 14);
        viewsWithIds.put(R.id.load_photo, 15);
        viewsWithIds.put(R.id.txt_language_code, 16);
        viewsWithIds.put(R.id.txt_language, 17);
        viewsWithIds.put(R.id.txt_version, 18);
        viewsWithIds.put(R.id.layout_terms_and_policy, 19);
        viewsWithIds.put(R.id.txt_terms, 20);
        viewsWithIds.put(R.id.and, 21);
        viewsWithIds.put(R.id.txt_policy, 22);
    }

    public DrawerMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, DrawerMenuBinding.includes, DrawerMenuBinding.viewsWithIds));
    }

    private DrawerMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed local fields, which is why onFieldChange always returns
        // false; arguments follow the parent constructor's order rather than slot order.
        super(bindingComponent, root, 0, (TextView)bindings[21], (ConstraintLayout)bindings[10], (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[1], (TextView)bindings[2], (TextView)bindings[5], (RelativeLayout)bindings[6], (TextView)bindings[7], (FrameLayout)bindings[9], (FrameLayout)bindings[8], (RoundImageView)bindings[14], (LinearLayout)bindings[19], (ProgressBar)bindings[15], (TextView)bindings[12], (TextView)bindings[13], (TextView)bindings[11], (TextView)bindings[17], (TextView)bindings[16], (TextView)bindings[22], (TextView)bindings[20], (TextView)bindings[18]);
        // Clears the marker tags on the nine clickable views once mapBindings has located them.
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdLabel.setTag(null);
        this.fourthLabel.setTag(null);
        this.fifthLabel.setTag(null);
        this.infoLayout.setTag(null);
        this.sixthLabel.setTag(null);
        this.iconFrame.setTag(null);
        this.badgeFrame.setTag(null);
        this.scrollView = (ScrollView)bindings[0];
        this.scrollView.setTag(null);
        // Stores this binding as the root's tag so it can be retrieved from the view.
        this.setRootTag(root);
        // The listeners are final, so they are created here, before invalidateAll schedules the
        // pass that attaches them.
        this.clickListener3 = new IndexedClickListener(this, 3);
        this.clickListener4 = new IndexedClickListener(this, 4);
        this.clickListener1 = new IndexedClickListener(this, 1);
        this.clickListener2 = new IndexedClickListener(this, 2);
        this.clickListener5 = new IndexedClickListener(this, 5);
        this.clickListener6 = new IndexedClickListener(this, 6);
        this.clickListener7 = new IndexedClickListener(this, 7);
        this.clickListener9 = new IndexedClickListener(this, 9);
        this.clickListener8 = new IndexedClickListener(this, 8);
        // Sets bit 2 and schedules the first pass.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(DataBindingHost viewModel) {
        // Stores the host, sets bit 1, notifies listeners of property id 6 and schedules a rebind.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 alone does not reattach listeners, since executeBindings tests only bit 2;
            // that is not needed, because each handler reads this.viewModel at tap time and so
            // uses the newest host.
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Every case does the same thing: call onClick on the current host with the tapped view,
        // or do nothing when no host is set. An index outside 1 to 9 matches no case and is
        // ignored.
        switch (sourceId) {
            case 5: {
                // Reads the field once into a local, so the null check and the call use the same
                // reference even if setViewModel runs in between.
                final DataBindingHost viewModel = this.viewModel;
                final boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.onClick(view);
                    break;
                }
                break;
            }
            case 9: {
                final DataBindingHost viewModel2 = this.viewModel;
                final boolean hasViewModel2 = viewModel2 != null;
                if (hasViewModel2) {
                    viewModel2.onClick(view);
                    break;
                }
                break;
            }
            case 2: {
                final DataBindingHost viewModel3 = this.viewModel;
                final boolean hasViewModel3 = viewModel3 != null;
                if (hasViewModel3) {
                    viewModel3.onClick(view);
                    break;
                }
                break;
            }
            case 6: {
                final DataBindingHost viewModel4 = this.viewModel;
                final boolean hasViewModel4 = viewModel4 != null;
                if (hasViewModel4) {
                    viewModel4.onClick(view);
                    break;
                }
                break;
            }
            case 3: {
                final DataBindingHost viewModel5 = this.viewModel;
                final boolean hasViewModel5 = viewModel5 != null;
                if (hasViewModel5) {
                    viewModel5.onClick(view);
                    break;
                }
                break;
            }
            case 7: {
                final DataBindingHost viewModel6 = this.viewModel;
                final boolean hasViewModel6 = viewModel6 != null;
                if (hasViewModel6) {
                    viewModel6.onClick(view);
                    break;
                }
                break;
            }
            case 8: {
                final DataBindingHost viewModel7 = this.viewModel;
                final boolean hasViewModel7 = viewModel7 != null;
                if (hasViewModel7) {
                    viewModel7.onClick(view);
                    break;
                }
                break;
            }
            case 4: {
                final DataBindingHost viewModel8 = this.viewModel;
                final boolean hasViewModel8 = viewModel8 != null;
                if (hasViewModel8) {
                    viewModel8.onClick(view);
                    break;
                }
                break;
            }
            case 1: {
                final DataBindingHost viewModel9 = this.viewModel;
                final boolean hasViewModel9 = viewModel9 != null;
                if (hasViewModel9) {
                    viewModel9.onClick(view);
                    break;
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them under the lock, so a change made during
        // the pass sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // After invalidateAll the flags are 2, and 2 & 2 is nonzero, so listeners are attached;
        // after only setViewModel the flags are 1, and 1 & 2 is 0, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            // Listener indexes do not follow slot order: firstLabel gets index 3 and thirdLabel
            // gets index 1.
            this.firstLabel.setOnClickListener(this.clickListener3);
            this.secondLabel.setOnClickListener(this.clickListener4);
            this.thirdLabel.setOnClickListener(this.clickListener1);
            this.fourthLabel.setOnClickListener(this.clickListener2);
            this.fifthLabel.setOnClickListener(this.clickListener5);
            this.infoLayout.setOnClickListener(this.clickListener6);
            this.sixthLabel.setOnClickListener(this.clickListener7);
            this.iconFrame.setOnClickListener(this.clickListener9);
            this.badgeFrame.setOnClickListener(this.clickListener8);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the flags; any pending bit 1 is dropped, which does no harm
        // because the pass only checks bit 2.
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

}
