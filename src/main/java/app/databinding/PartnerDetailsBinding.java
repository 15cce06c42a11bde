/*
 * Keeps references to the views of a partner details screen. These are a logo, name, location and
 * an ExpandableTextView description, email and website buttons, a devices label and RecyclerView,
 * and add-device and share-or-cancel buttons each with a surrounding view. They sit under a
 * NestedScrollView inside a CoordinatorLayout root, along with an included loading binding and a
 * footer text. PartnerDetailsBindingImpl supplies every view to the protected constructor, which
 * forwards the base arguments to ViewDataBinding and stores each view in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.kerningview.KerningTextView;
import com.ixlevik.air.app.widget.ExpandableTextView;

public abstract class PartnerDetailsBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.Button buttonAddDevice;

    public final android.widget.Button buttonEmail;

    public final android.widget.Button buttonWebsite;

    public final android.widget.Button buttonShareOrCancel;

    public final androidx.appcompat.widget.AppCompatImageView imagePartnerLogo;

    public final com.andrognito.kerningview.KerningTextView textLabelDevices;

    /**
     * This holds the binding of an included loading layout; the implementing subclass also
     * observes it as a local field.
     */
    public final LoadingBindingBase viewLoading;

    public final androidx.recyclerview.widget.RecyclerView recyclerPartnerDevices;

    public final androidx.core.widget.NestedScrollView scrollView;

    public final android.widget.TextView textFooter;

    public final com.ixlevik.air.app.widget.ExpandableTextView textPartnerDescription;

    public final android.widget.TextView textPartnerLocation;

    public final android.widget.TextView textPartnerName;

    /**
     * This is a plain View paired with buttonAddDevice, and viewShareOrCancel is paired with
     * buttonShareOrCancel in the same way.
     */
    public final android.view.View viewAddDevice;

    /**
     * The CoordinatorLayout is the layout's outermost view and is exposed so callers can reach it
     * directly.
     */
    public final androidx.coordinatorlayout.widget.CoordinatorLayout layoutRoot;

    public final android.view.View viewShareOrCancel;

    /**
     * The parameter order must match the casts in PartnerDetailsBindingImpl, which picks each view
     * from the bindings array by slot.
     */
    protected PartnerDetailsBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        Button buttonAddDevice,
        Button buttonEmail,
        Button buttonWebsite,
        Button buttonShareOrCancel,
        AppCompatImageView imagePartnerLogo,
        KerningTextView textLabelDevices,
        LoadingBindingBase viewLoading,
        RecyclerView recyclerPartnerDevices,
        NestedScrollView scrollView,
        TextView textFooter,
        ExpandableTextView textPartnerDescription,
        TextView textPartnerLocation,
        TextView textPartnerName,
        android.view.View viewAddDevice,
        CoordinatorLayout layoutRoot,
        android.view.View viewShareOrCancel) {
        // The base constructor receives the local field count; the subclass passes 1 so it can
        // watch the loading binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonAddDevice = buttonAddDevice;
        this.buttonEmail = buttonEmail;
        this.buttonWebsite = buttonWebsite;
        this.buttonShareOrCancel = buttonShareOrCancel;
        this.imagePartnerLogo = imagePartnerLogo;
        this.textLabelDevices = textLabelDevices;
        this.viewLoading = viewLoading;
        this.recyclerPartnerDevices = recyclerPartnerDevices;
        this.scrollView = scrollView;
        this.textFooter = textFooter;
        this.textPartnerDescription = textPartnerDescription;
        this.textPartnerLocation = textPartnerLocation;
        this.textPartnerName = textPartnerName;
        this.viewAddDevice = viewAddDevice;
        this.layoutRoot = layoutRoot;
        this.viewShareOrCancel = viewShareOrCancel;
    }
}
