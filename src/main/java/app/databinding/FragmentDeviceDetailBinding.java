/*
 * Holds final references to 52 views of a drawer layout: entries named btnDrawer, dividers, a user
 * photo and name, a premium subscribe block, and language, terms, policy and version texts. The
 * class has no variables or binding logic; every reference arrives through its constructor.
 * ActivityMainBinding keeps an instance as contentDetail. Many of these views share a type such as
 * TextView or View, so they are told apart only by argument position.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.RoundImageView;

/**
 * Base binding for the side drawer (drawer_nav_new). Each field is named after its view id; the
 * constructor takes the views in the order that NavDrawerBinding passes them.
 */
public abstract class FragmentDeviceDetailBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final TextView and;

    /**
     * A ConstraintLayout rather than a TextView, so it can take a click handler but has no setText
     * of its own.
     */
    @NonNull
    public final ConstraintLayout btnDrawerAccount;

    @NonNull
    public final TextView btnDrawerAlerts;

    @NonNull
    public final TextView btnDrawerAppearance;

    @NonNull
    public final TextView btnDrawerBuyUhoo;

    /**
     * The close control is an ImageView, not a text entry like most of its neighbours.
     */
    @NonNull
    public final ImageView btnDrawerClose;

    @NonNull
    public final TextView btnDrawerDataDownload;

    @NonNull
    public final TextView btnDrawerDevices;

    @NonNull
    public final TextView btnDrawerDevicesAndHomes;

    @NonNull
    public final AppCompatImageView btnDrawerDevicesAndHomesAdd;

    @NonNull
    public final TextView btnDrawerHelp;

    @NonNull
    public final TextView btnDrawerIntegrate;

    /**
     * Unlike the other entries here, a RelativeLayout.
     */
    @NonNull
    public final RelativeLayout btnDrawerLanguage;

    /**
     * The logout, policy and terms entries are FrameLayouts, so any text they show has to be set
     * on a TextView field rather than on these.
     */
    @NonNull
    public final FrameLayout btnDrawerLogout;

    @NonNull
    public final FrameLayout btnDrawerPolicy;

    @NonNull
    public final ConstraintLayout btnDrawerPremium;

    @NonNull
    public final FrameLayout btnDrawerTerms;

    @NonNull
    public final TextView btnDrawerWebDashboard;

    /**
     * The dividers are plain View references, and each one's visibility is separate from the entry
     * beside it.
     */
    @NonNull
    public final View dividerAlerts;

    @NonNull
    public final View dividerAppearance;

    @NonNull
    public final View dividerDevices;

    @NonNull
    public final View dividerDevicesAndHomes;

    @NonNull
    public final View dividerDrawerBuyUhoo;

    @NonNull
    public final View dividerDrawerDataDownload;

    @NonNull
    public final View dividerDrawerHelp;

    @NonNull
    public final View dividerDrawerLanguage;

    @NonNull
    public final View dividerIntegrate;

    @NonNull
    public final View dividerWebDashboard;

    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, so
     * toggling it can override visibility that was set on those views directly.
     */
    @NonNull
    public final Group groupOptIn;

    @NonNull
    public final ImageView imgChevron;

    @NonNull
    public final ImageView imgPremium;

    /**
     * A custom RoundImageView rather than a plain ImageView.
     */
    @NonNull
    public final RoundImageView imgUser;

    @NonNull
    public final ConstraintLayout layoutDrawerDevicesAndHomes;

    @NonNull
    public final ConstraintLayout layoutDrawerWebDashboard;

    @NonNull
    public final LinearLayout layoutTermsAndPolicy;

    /**
     * A ProgressBar held apart from imgUser, so the two are shown or hidden separately.
     */
    @NonNull
    public final ProgressBar loadPhoto;

    @NonNull
    public final TextView premiumSubscribeDesc;

    @NonNull
    public final TextView premiumSubscribeFooterDesc;

    @NonNull
    public final View premiumSubscribeLine;

    @NonNull
    public final TextView premiumSubscribeOptInCountdown;

    @NonNull
    public final TextView premiumSubscribeTitle;

    @NonNull
    public final TextView txtFirstname;

    @NonNull
    public final TextView txtLanguage;

    @NonNull
    public final TextView txtLanguageCode;

    @NonNull
    public final TextView txtLogout;

    @NonNull
    public final TextView txtMyAccount;

    @NonNull
    public final TextView txtPolicy;

    @NonNull
    public final TextView txtPremium;

    @NonNull
    public final TextView txtPremiumStatus;

    @NonNull
    public final TextView txtTerms;

    @NonNull
    public final TextView txtVersion;

    /**
     * Kept as a typed ConstraintLayout field, separate from the plain View root passed to the base
     * constructor.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Takes all 52 views by position after the base arguments. Runs of same-typed parameters sit
     * next to each other, such as the ten View dividers. Swapping two of them still compiles yet
     * wires the wrong views, so keep this order in step with every caller.
     */
    protected FragmentDeviceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView and,
        ConstraintLayout btnDrawerAccount,
        TextView btnDrawerAlerts,
        TextView btnDrawerAppearance,
        TextView btnDrawerBuyUhoo,
        ImageView btnDrawerClose,
        TextView btnDrawerDataDownload,
        TextView btnDrawerDevices,
        TextView btnDrawerDevicesAndHomes,
        AppCompatImageView btnDrawerDevicesAndHomesAdd,
        TextView btnDrawerHelp,
        TextView btnDrawerIntegrate,
        RelativeLayout btnDrawerLanguage,
        FrameLayout btnDrawerLogout,
        FrameLayout btnDrawerPolicy,
        ConstraintLayout btnDrawerPremium,
        FrameLayout btnDrawerTerms,
        TextView btnDrawerWebDashboard,
        View dividerAlerts,
        View dividerAppearance,
        View dividerDevices,
        View dividerDevicesAndHomes,
        View dividerDrawerBuyUhoo,
        View dividerDrawerDataDownload,
        View dividerDrawerHelp,
        View dividerDrawerLanguage,
        View dividerIntegrate,
        View dividerWebDashboard,
        Group groupOptIn,
        ImageView imgChevron,
        ImageView imgPremium,
        RoundImageView imgUser,
        ConstraintLayout layoutDrawerDevicesAndHomes,
        ConstraintLayout layoutDrawerWebDashboard,
        LinearLayout layoutTermsAndPolicy,
        ProgressBar loadPhoto,
        TextView premiumSubscribeDesc,
        TextView premiumSubscribeFooterDesc,
        View premiumSubscribeLine,
        TextView premiumSubscribeOptInCountdown,
        TextView premiumSubscribeTitle,
        TextView txtFirstname,
        TextView txtLanguage,
        TextView txtLanguageCode,
        TextView txtLogout,
        TextView txtMyAccount,
        TextView txtPolicy,
        TextView txtPremium,
        TextView txtPremiumStatus,
        TextView txtTerms,
        TextView txtVersion,
        ConstraintLayout rootLayout) {
        // The base class is set up first; the assignments that follow only copy references, one
        // per field.
        super(_bindingComponent, _root, _localFieldCount);
        this.and = and;
        this.btnDrawerAccount = btnDrawerAccount;
        this.btnDrawerAlerts = btnDrawerAlerts;
        this.btnDrawerAppearance = btnDrawerAppearance;
        this.btnDrawerBuyUhoo = btnDrawerBuyUhoo;
        this.btnDrawerClose = btnDrawerClose;
        this.btnDrawerDataDownload = btnDrawerDataDownload;
        this.btnDrawerDevices = btnDrawerDevices;
        this.btnDrawerDevicesAndHomes = btnDrawerDevicesAndHomes;
        this.btnDrawerDevicesAndHomesAdd = btnDrawerDevicesAndHomesAdd;
        this.btnDrawerHelp = btnDrawerHelp;
        this.btnDrawerIntegrate = btnDrawerIntegrate;
        this.btnDrawerLanguage = btnDrawerLanguage;
        this.btnDrawerLogout = btnDrawerLogout;
        this.btnDrawerPolicy = btnDrawerPolicy;
        this.btnDrawerPremium = btnDrawerPremium;
        this.btnDrawerTerms = btnDrawerTerms;
        this.btnDrawerWebDashboard = btnDrawerWebDashboard;
        this.dividerAlerts = dividerAlerts;
        this.dividerAppearance = dividerAppearance;
        this.dividerDevices = dividerDevices;
        this.dividerDevicesAndHomes = dividerDevicesAndHomes;
        this.dividerDrawerBuyUhoo = dividerDrawerBuyUhoo;
        this.dividerDrawerDataDownload = dividerDrawerDataDownload;
        this.dividerDrawerHelp = dividerDrawerHelp;
        this.dividerDrawerLanguage = dividerDrawerLanguage;
        this.dividerIntegrate = dividerIntegrate;
        this.dividerWebDashboard = dividerWebDashboard;
        this.groupOptIn = groupOptIn;
        this.imgChevron = imgChevron;
        this.imgPremium = imgPremium;
        this.imgUser = imgUser;
        this.layoutDrawerDevicesAndHomes = layoutDrawerDevicesAndHomes;
        this.layoutDrawerWebDashboard = layoutDrawerWebDashboard;
        this.layoutTermsAndPolicy = layoutTermsAndPolicy;
        this.loadPhoto = loadPhoto;
        this.premiumSubscribeDesc = premiumSubscribeDesc;
        this.premiumSubscribeFooterDesc = premiumSubscribeFooterDesc;
        this.premiumSubscribeLine = premiumSubscribeLine;
        this.premiumSubscribeOptInCountdown = premiumSubscribeOptInCountdown;
        this.premiumSubscribeTitle = premiumSubscribeTitle;
        this.txtFirstname = txtFirstname;
        this.txtLanguage = txtLanguage;
        this.txtLanguageCode = txtLanguageCode;
        this.txtLogout = txtLogout;
        this.txtMyAccount = txtMyAccount;
        this.txtPolicy = txtPolicy;
        this.txtPremium = txtPremium;
        this.txtPremiumStatus = txtPremiumStatus;
        this.txtTerms = txtTerms;
        this.txtVersion = txtVersion;
        this.rootLayout = rootLayout;
    }

}
