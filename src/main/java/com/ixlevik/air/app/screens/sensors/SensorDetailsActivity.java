/*
 * Shows one pager page per sensor type, each a SensorDetailsFragment, with a labelled tab for
 * each, and fills the pages with threshold data once it is available. onCreate reads the optional
 * device and selected sensor from the intent extras and takes thresholds from the app cache. It
 * then builds the pager and tabs behind a loading view. refreshContent is the common step reached
 * from onResume, network changes, snackbar dismissal and the thresholds response. It requests
 * default thresholds when there is neither a cached copy nor an answer yet; otherwise it pushes
 * sensors and thresholds into the fragments and reveals the pager.
 */
package com.ixlevik.air.app.screens.sensors;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.ixlevik.air.api.Api;
import com.ixlevik.air.api.ApiHelper;
import com.ixlevik.air.api.ApiRequest;
import com.ixlevik.air.api.ApiResponse;
import com.ixlevik.air.api.model.ThresholdsDefault;
import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.app.widget.ToggleSwipeViewPager;
import com.ixlevik.air.data.remote.models.Sensor;
import com.ixlevik.air.data.remote.models.SensorType;
import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.ixlevik.air.net.NetworkStatusMonitor;
import com.uhooair.R;

import java.util.ArrayList;

import app.ui.base.BaseActivity;
import analytics2.AnalyticsEvent;
import analytics2.AnalyticsScreen;
import analytics2.AnalyticsTracker;
import app.ui.adapter.InsightsPropertyPagerAdapter;
import app.devicesetup2.Logger;
import app.sensor.SensorDetailsFragment;

public class SensorDetailsActivity extends BaseActivity implements ApiRequest.ResponseListener, NetworkStatusMonitor.DismissListener {

    /**
     * Filled once in onCreate before the views are built; index i here, pager page i and tab i all
     * refer to the same type, which the selection and tab-analytics lookups rely on.
     */
    private ArrayList<SensorType> sensorTypes = new ArrayList<>();

    private UhooApp app;
    private ApiHelper apiHelper;
    private ConsumerDataResponse.ConsumerDevice consumerDevice;
    private Sensor selectedSensor;
    private ApiRequest thresholdsRequest;

    private View loadingView;
    private TabLayout tabLayout;
    private ToggleSwipeViewPager viewPager;
    private InsightsPropertyPagerAdapter pagerAdapter;

    private ThresholdsDefault thresholds;
    private String deviceName;
    /**
     * Set once a thresholds response arrives as SUCCESS or API_ERROR. From then on refreshContent
     * stops requesting even if thresholds stayed null. Any other response type leaves it false, so
     * the next refresh asks again.
     */
    private boolean responded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any view exists; the monitor delivers only once the activity has
        // started, so onNetworkChanged comes after setupViews.
        initNetworkObserver();

        setContentView(R.layout.activity_sensor_details);

        app = getApp();
        apiHelper = app.getApiHelper();

        // Both extras are optional: without a device the title falls back to a fixed string, and
        // the pages get thresholds only.
        if (getIntent().hasExtra("extra_device")) {
            consumerDevice =
                    (ConsumerDataResponse.ConsumerDevice) getIntent().getSerializableExtra("extra_device");

            if (consumerDevice != null) {
                deviceName = consumerDevice.getName();
            }
        }

        if (getIntent().hasExtra("extra_selected_sensor")) {
            selectedSensor = (Sensor) getIntent().getSerializableExtra("extra_selected_sensor");
        }

        // May be null; when a cached copy exists, refreshContent never issues a request.
        thresholds = app.getCache().getThresholds();

        sensorTypes.addAll(Sensor.getSensorsForSam());

        setupToolbar();
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        apiHelper.cancelAllRequests(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.logScreen(app.getFirebaseAnalytics(), AnalyticsScreen.SENSOR_DETAILS.getEventName());

        refreshContent();
    }

    private void refreshContent() {
        // Example: first launch with an empty cache gives thresholds null and responded false, so
        // a request goes out. After an API_ERROR, responded is true but thresholds is still null.
        // The else branch then hands the selected page a null thresholds value,
        // applyConsumerThresholds returns early, and the pager is shown anyway.
        if (!responded && thresholds == null) {
            requestThresholds();
        } else {
            applyThresholdsToSelected();
            applyConsumerThresholds();

            // Hidden here unconditionally, so the pager appears even when no page matched the
            // selected sensor.
            loadingView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.menu_close);

        View appbar = findViewById(R.id.appbar);

        appbar.setBackgroundResource(R.color.colorBackground);

        if (deviceName != null) {
            getSupportActionBar().setTitle(deviceName);
        } else {
            getSupportActionBar().setTitle(R.string.about_sensors);
        }
    }

    private void setupViews() {
        loadingView = findViewById(R.id.load_main);

        setupViewPager();
        setupTabs();

        // The pager stays hidden until refreshContent reaches its else branch.
        loadingView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);

        if (selectedSensor != null) {
            // If the selected sensor's type is not in sensorTypes, indexOf gives -1 and the pager
            // stays on its first page.
            int position = sensorTypes.indexOf(selectedSensor.getType());

            if (position != -1) {
                viewPager.setCurrentItem(position);
            }
        }
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.pager_sensors);

        pagerAdapter = new InsightsPropertyPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        for (SensorType sensorType : sensorTypes) {
            SensorDetailsFragment fragment = SensorDetailsFragment.newInstance(sensorType);

            // Arguments are read right away, before the fragment is attached, so the sensor type
            // is available when the apply methods loop over the pages.
            fragment.readArguments(fragment.getArguments());

            pagerAdapter.addFragment(fragment);
        }

        pagerAdapter.notifyDataSetChanged();
    }

    private void setupTabs() {
        tabLayout = findViewById(R.id.tab_sensors);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // The tab position indexes sensorTypes directly; any exception from the lookup
                    // or the format is only printed, so analytics cannot break tab switching.
                    final SensorType sensorType = sensorTypes.get(tab.getPosition());
                    final String sensorCode = sensorType.getCode();
                    // The event name acts as a format pattern into which the sensor code is
                    // inserted.
                    final String path = String.format(
                            AnalyticsEvent.HOME_ABOUT_THE_SENSORS.getEventName(), sensorCode);

                    // Log the event
                    AnalyticsTracker.logEvent(app.getFirebaseAnalytics(), path);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // Tabs are created from the adapter here, so the custom views below must come after this
        // call for getTabAt(i) to return a tab.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < sensorTypes.size(); i++) {
            SensorType sensorType = sensorTypes.get(i);

            TextView textView =
                    (TextView) getLayoutInflater().inflate(R.layout.item_detail_charts_sensors_tab, null);

            String tabText = getString(sensorType.getNameRes(getApplicationContext())).toUpperCase();

            if (sensorType == SensorType.SOUND) {
                // The SOUND tab label depends on the user's setting: the code "noiseIndex" selects
                // the noise label, and any other code selects the sound label.
                String sensorCode = app.getCache().getUserSettings().getSensorCode("sound");

                tabText = sensorCode.equals("noiseIndex") ?
                        getString(R.string.sensor_noise).toUpperCase() :
                        getString(R.string.sound_lbl).toUpperCase();
            }

            textView.setText(tabText);

            tabLayout.getTabAt(i).setCustomView(textView);
        }
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        super.onNetworkChanged(isConnected);

        refreshContent();
    }

    @Override
    public void onApiResponse(int methodIndex, boolean success, int code, String content) {
        // methodIndex is the ordinal of an Api.Method; only THRESHOLDS_DEFAULT is handled here and
        // other methods are ignored.
        Api.Method method = Api.Method.values()[methodIndex];

        switch (method) {
            case THRESHOLDS_DEFAULT:
                handleThresholdsResponse(
                        Api.getProcessedResponse(success, code, content, ThresholdsDefault.class));
                break;
        }
    }

    @Override
    public void onApiUnauthorizedResponse(int methodIndex) {
        finishWithResult();
    }

    @Override
    public void onSnackbarDismissed(int event) {
        refreshContent();
    }

    private void handleThresholdsResponse(ApiResponse response) {
        switch (response.type) {
            case SUCCESS:
                responded = true;

                ThresholdsDefault responseData = (ThresholdsDefault) response.responseObject;

                if (responseData != null) {
                    thresholds = responseData;

                    // Stores the defaults and their user settings in the same app cache that
                    // onCreate reads thresholds from.
                    app.getCache().setThresholds(thresholds);
                    app.getCache().setUserSettings(thresholds.getUserSettings());

                    // thresholds is now non-null, so this call takes the apply-and-show branch.
                    refreshContent();

                    break;
                }

                // An empty response is handled like an API error
            case API_ERROR:
                responded = true;

                refreshContent();

                break;
        }
    }

    private void requestThresholds() {
        if (isConnected()) {
            // An earlier unfinished request is cancelled, so only the newest one can deliver a
            // response.
            if (thresholdsRequest != null && !thresholdsRequest.isCanceled()) {
                thresholdsRequest.cancel();
            }

            thresholdsRequest = Api.requestThresholdsDefault(null, this, this);

            apiHelper.queueAuthorizedRequest(thresholdsRequest);
        } else {
            // Offline: the snackbar's dismissal calls onSnackbarDismissed, which tries refreshContent
            // again.
            showAuthenticatedSnackbar(0, loadingView, this);
        }
    }

    /**
     * Gives the page matching the selected sensor's type that sensor plus the current thresholds,
     * which may be null, and stops at the first match. If setSensor throws, the error is only
     * logged; refreshContent still hides the loading view afterwards.
     */
    private void applyThresholdsToSelected() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            SensorDetailsFragment fragment = (SensorDetailsFragment) pagerAdapter.getItem(i);

            if (selectedSensor != null && selectedSensor.getType() == fragment.getSensorType()) {
                try {
                    fragment.setSensor(selectedSensor, thresholds);

                    loadingView.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                }
                catch (Exception e) {
                    Logger.printTrace(e);
                }

                break;
            }
        }
    }

    /**
     * With device data and a selected sensor, every other page gets the device's own sensor of its
     * type. The selected page is skipped because applyThresholdsToSelected already filled it.
     * Without them, every page, including a selected one, gets the thresholds alone.
     */
    private void applyConsumerThresholds() {
        if (thresholds == null) {
            return;
        }

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            SensorDetailsFragment fragment = (SensorDetailsFragment) pagerAdapter.getItem(i);

            if (consumerDevice != null && consumerDevice.getData() != null && selectedSensor != null) {
                // Show sensors and thresholds for the device
                if (selectedSensor.getType() != fragment.getSensorType()) {
                    Sensor sensor = consumerDevice.getData().getSensor(fragment.getSensorType());

                    fragment.setSensor(sensor, thresholds);
                }
            }
            else {
                // Show thresholds only
                fragment.setThresholds(thresholds);
            }
        }
    }
}
