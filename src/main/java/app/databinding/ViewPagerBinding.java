/*
 * Abstract binding for a pager screen: two arrow images, a ViewPager2, a title TextView and an
 * included toolbar binding, each a public final field set once in the constructor. toolbarContent
 * is a ToolbarCenterTextIconBinding object rather than a view, so the toolbar's views are reached
 * through it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ViewPagerBinding extends ViewDataBinding {

    public final AppCompatImageView rightArrow;
    public final ViewPager2 pager;
    public final AppCompatImageView leftArrow;

    public final ToolbarCenterTextIconBinding toolbarContent;
    public final TextView titleText;

    protected ViewPagerBinding(Object component, View root, int localFieldCount,
                               AppCompatImageView leftArrow,
                               AppCompatImageView rightArrow,
                               ViewPager2 pager,
                               ToolbarCenterTextIconBinding toolbarContent,
                               TextView titleText) {
        super(component, root, localFieldCount);
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.pager = pager;
        this.toolbarContent = toolbarContent;
        this.titleText = titleText;
    }

}
