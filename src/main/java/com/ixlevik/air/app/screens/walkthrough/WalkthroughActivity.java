/*
 * Shows a four-page onboarding pager with a row of indicator dots, one per page. Each page change
 * dims all the dots, resets every page's views, then highlights the current dot and starts that
 * page's animations. The back button does nothing here. openMainActivity leaves the walkthrough
 * for the main screen, carrying over the updated device serial from the launch intent.
 */
package com.ixlevik.air.app.screens.walkthrough;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.ui.base.BaseActivity;
import analytics2.AnalyticsScreen;
import analytics2.AnalyticsTracker;
import app.ui.adapter.InsightsPropertyPagerAdapter;
import walkthrough.Walkthrough3Fragment;
import walkthrough.MessageFragment;
import walkthrough.WalkthroughBaseFragment;
import walkthrough.WalkthroughFirstPage;
import walkthrough.WalkthroughSecondPage;

import com.ixlevik.air.app.widget.ToggleSwipeViewPager;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

public class WalkthroughActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewGroup dotsContainer;
	/**
	 * Starts at 0, so the first dot is highlighted on launch. onPageSelected keeps it in step with
	 * the pager.
	 */
	private int currentPage;
	private ToggleSwipeViewPager pager;
	private InsightsPropertyPagerAdapter pagerAdapter;
	/**
	 * Read from the launch intent and passed on unchanged to MainActivity. It may be null.
	 */
	private String updatedDeviceSerial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_walkthrough);
		this.updatedDeviceSerial = getIntent().getStringExtra("extra_updated_device_serial");
		setupPager();
	}

	@Override
	protected void onResume() {
		super.onResume();
		String eventName = AnalyticsScreen.SUCCESS_SETUP_TIPS.getEventName();
		AnalyticsTracker.logEvent(getApp().getFirebaseAnalytics(), eventName);
	}

	@Override
	public void onBackPressed() {
		// Do nothing
	}

	private void setupPager() {
		this.dotsContainer = (ViewGroup) findViewById(R.id.view_pager_dots);
		this.pager = (ToggleSwipeViewPager) findViewById(R.id.pager_walkthrough);
		this.pagerAdapter = new InsightsPropertyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.addOnPageChangeListener(this);
		pagerAdapter.addFragment(new WalkthroughFirstPage());
		pagerAdapter.addFragment(new WalkthroughSecondPage());
		pagerAdapter.addFragment(new Walkthrough3Fragment());
		pagerAdapter.addFragment(MessageFragment.newInstance(null, true));
		pagerAdapter.notifyDataSetChanged();
		// Dots are added in page order after clearing, so child i of the container always belongs
		// to page i, and updateDots relies on this.
		dotsContainer.removeAllViews();
		int dotColor = ContextCompat.getColor(getApplicationContext(), R.color.walkthroughPagerDot);
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			View pagerDot = inflater.inflate(R.layout.item_base_pager_dot, null);
			ImageView dotImage = (ImageView) pagerDot.findViewById(R.id.img_dot);
			dotImage.setColorFilter(dotColor);
			dotsContainer.addView(pagerDot);
		}
		updateDots();
	}

	private void updateDots() {
		if (pagerAdapter.getCount() > 0) {
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				// Every page must extend WalkthroughBaseFragment, or this cast throws
				// ClassCastException.
				dotsContainer.getChildAt(i).setAlpha(0.25f);
				((WalkthroughBaseFragment) pagerAdapter.getItem(i)).resetViews();
			}
			dotsContainer.getChildAt(currentPage).setAlpha(1f);
			((WalkthroughBaseFragment) pagerAdapter.getItem(currentPage)).startAnimations();
			// The dots are hidden on the last page. With four pages, that is index 3.
			dotsContainer.setVisibility(currentPage == pagerAdapter.getCount() - 1 ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Do nothing
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		updateDots();
	}

	/**
	 * Public and not called within this class. Finishing first and clearing the task leaves
	 * MainActivity as the task's root, so back cannot return to the walkthrough.
	 */
	public void openMainActivity() {
		finish();
		Intent main = new Intent(this, MainActivity.class);
		main.putExtra("extra_updated_device_serial", updatedDeviceSerial);
		main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(main);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
