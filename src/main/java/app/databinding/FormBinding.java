/*
 * Exposes the views of a form screen. These are a save button, spinners for type, unit, period and
 * sort, a name input and a search input, and a list with empty, progress, chart and overlay
 * containers. There are also several KerningTextView labels and nested bindings for a loading view
 * and a bottom header. A concrete subclass supplies every view through the constructor, which
 * stores each in a final field. The class declares no variables, so spinner selections and typed
 * text exist only in the views themselves.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.kerningview.KerningTextView;

public abstract class FormBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final Button saveButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final KerningTextView titleText;
    /**
     * This is one of four AppCompatSpinner fields. Each needs its own adapter before it shows
     * choices, and nothing in this class sets one.
     */
    @NonNull
    public final AppCompatSpinner typeSpinner;
    /**
     * This is one of four FrameLayout containers (progress, empty, chart, overlay). Which of them
     * is visible is not decided here.
     */
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final KerningTextView subtitleText;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final FrameLayout emptyContainer;
    @NonNull
    public final AppCompatSpinner unitSpinner;
    @NonNull
    public final KerningTextView unitText;
    @NonNull
    public final TextView errorText;
    /**
     * nameInput and searchInput are both AppCompatEditText. No binding variable mirrors their
     * text, so it must be read from the view each time.
     */
    @NonNull
    public final AppCompatEditText nameInput;
    @NonNull
    public final LinearLayout detailsLayout;
    @NonNull
    public final KerningTextView hintText;
    /**
     * The two guidelines are invisible anchors that other views are positioned against; they hold
     * no content to update.
     */
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final View divider;
    /**
     * Nested binding typed as LoadingBindingBase for the included loading layout.
     */
    @NonNull
    public final LoadingBindingBase loadingInclude;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final AppCompatSpinner periodSpinner;
    @NonNull
    public final FrameLayout chartContainer;
    @NonNull
    public final KerningTextView valueText;
    @NonNull
    public final AppCompatEditText searchInput;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final KerningTextView captionText;
    @NonNull
    public final AppCompatSpinner sortSpinner;
    @NonNull
    public final FrameLayout overlayContainer;
    @NonNull
    public final KerningTextView footnoteText;
    /**
     * NestedScrollView takes a single direct child, so the scrolled content sits inside one layout
     * within it.
     */
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * Nested binding typed as ToolbarHeaderBinding for the included bottom section.
     */
    @NonNull
    public final ToolbarHeaderBinding bottomInclude;

    /**
     * There are thirty view parameters, and many share a type: seven KerningTextView, four
     * AppCompatSpinner and four FrameLayout. A concrete subclass must pass them in declaration
     * order, because a swap compiles but wires the wrong view.
     */
    protected FormBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , @NonNull Button saveButton
            , @NonNull ConstraintLayout contentLayout
            , @NonNull KerningTextView titleText
            , @NonNull AppCompatSpinner typeSpinner
            , @NonNull FrameLayout progressContainer
            , @NonNull KerningTextView subtitleText
            , @NonNull RecyclerView itemList
            , @NonNull FrameLayout emptyContainer
            , @NonNull AppCompatSpinner unitSpinner
            , @NonNull KerningTextView unitText
            , @NonNull TextView errorText
            , @NonNull AppCompatEditText nameInput
            , @NonNull LinearLayout detailsLayout
            , @NonNull KerningTextView hintText
            , @NonNull Guideline startGuideline
            , @NonNull Guideline endGuideline
            , @NonNull View divider
            , @NonNull LoadingBindingBase loadingInclude
            , @NonNull ConstraintLayout footerLayout
            , @NonNull AppCompatSpinner periodSpinner
            , @NonNull FrameLayout chartContainer
            , @NonNull KerningTextView valueText
            , @NonNull AppCompatEditText searchInput
            , @NonNull LinearLayout actionLayout
            , @NonNull KerningTextView captionText
            , @NonNull AppCompatSpinner sortSpinner
            , @NonNull FrameLayout overlayContainer
            , @NonNull KerningTextView footnoteText
            , @NonNull NestedScrollView scrollView
            , @NonNull ToolbarHeaderBinding bottomInclude
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.typeSpinner = typeSpinner;
        this.progressContainer = progressContainer;
        this.subtitleText = subtitleText;
        this.itemList = itemList;
        this.emptyContainer = emptyContainer;
        this.unitSpinner = unitSpinner;
        this.unitText = unitText;
        this.errorText = errorText;
        this.nameInput = nameInput;
        this.detailsLayout = detailsLayout;
        this.hintText = hintText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.divider = divider;
        this.loadingInclude = loadingInclude;
        this.footerLayout = footerLayout;
        this.periodSpinner = periodSpinner;
        this.chartContainer = chartContainer;
        this.valueText = valueText;
        this.searchInput = searchInput;
        this.actionLayout = actionLayout;
        this.captionText = captionText;
        this.sortSpinner = sortSpinner;
        this.overlayContainer = overlayContainer;
        this.footnoteText = footnoteText;
        this.scrollView = scrollView;
        this.bottomInclude = bottomInclude;
    }
}
