/*
 * Extends the material TabLayout and, in both constructors, overrides the private minimum width
 * for scrollable tabs through reflection.
 */
package com.ixlevik.air.app.widget;

import android.content.Context;
import android.util.AttributeSet;


import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class CustomTabLayout extends TabLayout {

	public CustomTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyMinTabWidth();
	}

	public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyMinTabWidth();
	}

	private void applyMinTabWidth() {
		int width = getContext().getResources().getDisplayMetrics().widthPixels / 3;
		try {
			// Overrides TabLayout's private minimum width for scrollable tabs via reflection
			Field mScrollableTabMinWidth = TabLayout.class.getDeclaredField("scrollableTabMinWidth");
			mScrollableTabMinWidth.setAccessible(true);
			// The value 16 is written straight into the field. If the field or access is missing,
			// the stack trace is printed and TabLayout keeps its default.
			mScrollableTabMinWidth.set(this, 16);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

}
