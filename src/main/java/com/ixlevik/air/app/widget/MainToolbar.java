/*
 * Keeps a title group visually centred in a toolbar by adjusting its padding. Both constructors
 * register the toolbar as a global layout listener, so each layout pass with a non-zero width
 * calls alignTitle. Child views are looked up on first use and cached in fields that the getters
 * and setters share. lastWidth skips re-padding until the title group's width changes.
 */
package com.ixlevik.air.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.uhooair.R;

public class MainToolbar extends Toolbar implements ViewTreeObserver.OnGlobalLayoutListener {

    private TextView mainTitleView, mainSubTitleView, homeTitleView;
    private ImageView dropdownView;

    private View titleView;
    private int lastWidth;

    public MainToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    /**
     * The listener stays registered, so onGlobalLayout runs after every layout pass of the view
     * tree.
     */
    private void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }


    /**
     * The lookup is cached in homeTitleView, which setHomeTitle shares.
     */
    public String getHomeTitle() {
        if (homeTitleView == null)
            homeTitleView = findViewById(R.id.tvHomeName);
        return homeTitleView.getText().toString();
    }

    public ImageView getIvHomeDropdown() {
        if (dropdownView == null)
            dropdownView = findViewById(R.id.ivHomeDropdown);
        return dropdownView;
    }

    public String getMainTitle() {
        if (mainTitleView == null)
            mainTitleView = findViewById(R.id.txt_appbar_title);
        return mainTitleView.getText().toString();
    }

    @Override
    public void onGlobalLayout() {
        // The width is 0 before the first layout, when there is nothing to measure.
        if (getWidth() > 0)
            alignTitle();
    }

    public void setDropdownVisibility(boolean visible) {
        if (dropdownView == null)
            dropdownView = findViewById(R.id.ivHomeDropdown);
        dropdownView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHomeTitle(String title) {
        if (homeTitleView == null)
            homeTitleView = findViewById(R.id.tvHomeName);
        homeTitleView.setText(title);
    }

    public void setMainSubTitle(String subTitle) {
        if (mainSubTitleView == null)
            mainSubTitleView = findViewById(R.id.txt_appbar_subtitle);
        // A null or empty subtitle hides the row with GONE, so it takes no space.
        if (subTitle == null || subTitle.isEmpty()) {
            mainSubTitleView.setVisibility(GONE);
        } else {
            mainSubTitleView.setVisibility(VISIBLE);
            mainSubTitleView.setText(subTitle);
        }
    }

    public void setMainTitle(String title) {
        if (mainTitleView == null)
            mainTitleView = findViewById(R.id.txt_appbar_title);
        mainTitleView.setText(title);
    }

    public MainToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerLayoutListener();
    }

    /**
     * The left gap is titleView.getLeft(), and the variable toolbarCenter actually holds the right
     * gap between the title's right edge and the toolbar's right edge. The smaller side is padded
     * by the difference. Example: toolbar 400, title 60..300: the right gap is 100, and 60 < 100,
     * so the left padding is 40. Each call sets all four paddings, which clears the other side.
     */
    public void alignTitle() {
        if (titleView == null)
            titleView = findViewById(R.id.view_appbar_title);
        // lastWidth starts at 0, so the first non-zero title width triggers alignment.
        if (titleView.getWidth() != lastWidth) {
            lastWidth = titleView.getWidth();
            int toolbarCenter = getMeasuredWidth() - titleView.getRight();
            if (titleView.getLeft() < toolbarCenter)
                titleView.setPadding(toolbarCenter - titleView.getLeft(), 0, 0, 0);
            else
                titleView.setPadding(0, 0, titleView.getLeft() - toolbarCenter, 0);
        }
    }
}
