/*
 * Holds the views of an index screen: a button, six range widgets, a title, seven text views, five
 * dividers, a container, two columns, and two nested bindings typed ToolbarIncludeBindingBase and
 * ViewIndexLayoutBinding. Everything is set once by the constructor. With no variables or inflate
 * helpers, a concrete subclass supplies the views and callers write to them directly.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;
import com.ixlevik.air.app.widget.VirusIndexRange;

public abstract class VirusIndexBinding2 extends ViewDataBinding {

    // views
    public final Button button;
    public final ToolbarIncludeBindingBase header;
    public final VirusIndexRange rangeFirst;
    public final VirusIndexRange rangeSecond;
    public final VirusIndexRange rangeThird;
    public final VirusIndexRange rangeFourth;
    public final VirusIndexRange rangeFifth;
    public final VirusIndexRange rangeSixth;
    public final KerningTextView titleText;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    public final TextView textFourth;
    public final TextView textFifth;
    public final TextView textSixth;
    public final TextView textSeventh;
    /**
     * footer is a nested ViewIndexLayoutBinding, so its own views are reached through it, not
     * through fields here.
     */
    public final ViewIndexLayoutBinding footer;
    public final LinearLayout container;
    public final View dividerFirst;
    public final View dividerSecond;
    public final View dividerThird;
    public final View dividerFourth;
    public final View dividerFifth;
    public final LinearLayout columnFirst;
    public final LinearLayout columnSecond;

    /**
     * The 25 view arguments are matched by position. The same-typed runs (six ranges, seven texts,
     * five dividers, two columns) compile in any order, so a subclass must keep each view in its
     * slot or the wrong one is bound.
     */
    protected VirusIndexBinding2(Object bindingComponent, View root, int localFieldCount,
        Button button, ToolbarIncludeBindingBase header,
        VirusIndexRange rangeFirst, VirusIndexRange rangeSecond,
        VirusIndexRange rangeThird, VirusIndexRange rangeFourth, VirusIndexRange rangeFifth, VirusIndexRange rangeSixth,
        KerningTextView titleText,
        TextView textFirst, TextView textSecond,
        TextView textThird, TextView textFourth, TextView textFifth, TextView textSixth,
        TextView textSeventh, ViewIndexLayoutBinding footer, LinearLayout container,
        View dividerFirst, View dividerSecond, View dividerThird, View dividerFourth, View dividerFifth,
        LinearLayout columnFirst, LinearLayout columnSecond) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.header = header;
        this.rangeFirst = rangeFirst;
        this.rangeSecond = rangeSecond;
        this.rangeThird = rangeThird;
        this.rangeFourth = rangeFourth;
        this.rangeFifth = rangeFifth;
        this.rangeSixth = rangeSixth;
        this.titleText = titleText;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
        this.footer = footer;
        this.container = container;
        this.dividerFirst = dividerFirst;
        this.dividerSecond = dividerSecond;
        this.dividerThird = dividerThird;
        this.dividerFourth = dividerFourth;
        this.dividerFifth = dividerFifth;
        this.columnFirst = columnFirst;
        this.columnSecond = columnSecond;
    }
}
