/*
 * Shows the detail page for one sensor type. newInstance stores the type in the arguments;
 * onCreateView reads it back, inflates that type's layout once, upper-cases its KerningTextViews
 * and resolves three detail colours. Data arrives through setSensor or setThresholds, which clear
 * mBinded and call refreshDetails. refreshDetails binds only when a context and an inflated view
 * exist and the current data is not yet bound. If it cannot bind at that point, the next onResume
 * or a visible hint retries. The sound type shows five tier texts and a title chosen by a user
 * setting; every other type draws threshold range bars.
 */
package app.sensor;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.andrognito.kerningview.KerningTextView;
import com.ixlevik.air.api.model.ThresholdData;
import com.ixlevik.air.api.model.ThresholdsDefault;
import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.app.widget.SensorRangeDetails;
import com.ixlevik.air.data.remote.models.Sensor;
import com.ixlevik.air.data.remote.models.SensorType;
import com.uhooair.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.state.ViewUtils;

import app.ui.base.BaseFragment;

public class SensorDetailsFragment extends BaseFragment {
    private static final String[] temperatureSources = new String[]{
            "https://en.wikipedia.org/wiki/Room_temperature#cite_note-1",
            "https://www.osha.gov/pls/oshaweb/owadisp.show_document?p_table=interpretations&p_id=24602",
            "https://www.betterhealth.vic.gov.au/health/healthyliving/heat-stress-preventing-heatstroke",
    };

    private static final String[] humiditySources = new String[]{
            "https://www.thermastor.com/relative-humidity-and-your-home/",
            "https://www.epa.gov/mold/mold-course-chapter-2",
    };

    private static final String[] co2Sources = new String[]{
            "https://ohsonline.com/articles/2016/04/01/carbon-dioxide-detection-and-indoor-air-quality-control.aspx",
    };

    private static final String[] vocSources = new String[]{
            "https://iaqscience.lbl.gov/voc-intro",
    };

    private static final String[] pmSources = new String[]{
            "https://www3.epa.gov/region1/airquality/pm-aq-standards.html",
            "https://www.epa.gov/criteria-air-pollutants/naaqs-table",
    };

    private static final String[] no2Sources = new String[]{
            "https://www.epa.gov/no2-pollution/primary-national-ambient-air-quality-standards-naaqs-nitrogen-dioxide",
            "https://www.epa.gov/criteria-air-pollutants/naaqs-table",
            "https://www.federalregister.gov/documents/2018/04/18/2018-07741/review-of-the-primary-national-ambient-air-quality-standards-for-oxides-of-nitrogen",
    };

    private static final String[] coSources = new String[]{
            "https://www.detectcarbonmonoxide.com/co-health-risks/",
            "https://www.epa.gov/criteria-air-pollutants/naaqs-table",
    };

    private static final String[] ozoneSources = new String[]{
            "https://www.epa.gov/ground-level-ozone-pollution",
            "https://www.epa.gov/sites/production/files/2015-10/documents/overview_of_2015_rule.pdf",
    };

    private static final String[] pressureSources = new String[]{
            "https://en.wikipedia.org/wiki/Pressure_altitude",
            "https://www.hindawi.com/journals/isrn/2012/791524/",
    };

    /**
     * Inflated once and kept, so later onCreateView calls return the same view instead of
     * inflating again.
     */
    private View mSensorView;
    /**
     * Null until setSensor is called; applyIconTint then falls back to the accent colour.
     */
    private Sensor mSensor;

    private UhooApp mApp;
    private SensorType mSensorType;
    private ThresholdsDefault mThresholds;

    /**
     * True once the current sensor and thresholds are drawn into the view; each setter clears it
     * so the next refresh draws again.
     */
    private boolean mBinded;


    /**
     * These are zero until initViews runs. bindRanges reads them only once mSensorView is
     * non-null, and both are set in the same onCreateView step.
     */
    int colorGreen;
    int colorYellow;
    int colorRed;

    public SensorDetailsFragment() {
    }

    public static SensorDetailsFragment newInstance(SensorType selectedSensor) {
        Bundle bundle = new Bundle();
        // The key must match the one readArguments reads.
        bundle.putSerializable("extra_selected_sensor", selectedSensor);
        SensorDetailsFragment fragment = new SensorDetailsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments(getArguments());
        // A null sensor type skips inflation, and the method then returns a null view.
        if (mSensorView == null && mSensorType != null) {
            mApp = getApp();
            mSensorView = getActivity().getLayoutInflater().inflate(getLayoutResId(), container, false);
            initViews();
        }

        return mSensorView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers data that was set before the view existed, when refreshDetails returned without
        // binding.
        refreshDetails();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Binding is retried each time the fragment is reported visible; after the first success
        // mBinded makes it a no-op.
        if (isVisibleToUser) {
            refreshDetails();
        }
    }

    public SensorType getSensorType() {
        return mSensorType;
    }

    public void readArguments(Bundle args) {
        // Once a type is read it is never replaced, so arguments delivered again cannot switch the
        // sensor.
        if (args != null && mSensorType == null) {
            mSensorType = (SensorType) args.getSerializable("extra_selected_sensor");
        }
    }

    public void setSensor(Sensor sensor, ThresholdsDefault thresholds) {
        mSensor = sensor;
        mThresholds = thresholds;

        // Clearing the flag forces a redraw. If the view or context is absent the refresh below
        // returns early, and binding waits for onResume or visibility.
        mBinded = false;

        refreshDetails();
    }

    public void setThresholds(ThresholdsDefault thresholds) {
        mThresholds = thresholds;

        mBinded = false;

        refreshDetails();
    }

    /*** Private Methods ***/

    private void initExtras() {
    }

    /**
     * Tints the icon background with the sensor's colour band. A null sensor or an unlisted colour
     * gives the accent colour. SRC_ATOP keeps the drawable's shape and alpha and replaces only its
     * colour.
     */
    private void applyIconTint() {
        View sensorIcon = mSensorView.findViewById(R.id.img_icon);
        Drawable drawable = sensorIcon.getBackground();
        if (drawable != null) {
            int tintResId;
            if (mSensor != null) {
                switch (mSensor.getSensorColor()) {
                    case RED:
                        tintResId = R.color.sensorRedDetail;
                        break;
                    case YELLOW:
                        tintResId = R.color.sensorYellowDetail;
                        break;
                    case GREEN:
                        tintResId = R.color.sensorGreenDetail;
                        break;
                    default:
                        tintResId = R.color.colorAccent;
                        break;
                }
            } else {
                tintResId = R.color.colorAccent;
            }

            drawable.setColorFilter(ContextCompat.getColor(getContext(), tintResId), PorterDuff.Mode.SRC_ATOP);
            mSensorView.findViewById(R.id.img_icon).setBackground(drawable);
        }
    }

    private void bindSoundTiers() {
        try {
            // Resources are found by name, e.g. i = 3 reads the string "sensor_sound_tier3_biz"
            // into the view "txt_tier3". A missing name makes getIdentifier return 0, so getString
            // or the view cast fails and the catch below ends the loop.
            for (int i = 1; i <= 5; i++) {
                String tierLbl = ViewUtils.formatLabel(getString(R.string.tier_n, i));
                String tiersBiz = getString(requireContext().getResources().getIdentifier("sensor_sound_tier" + i + "_biz", "string", requireContext().getPackageName()));
                int tierId = requireContext().getResources().getIdentifier("txt_tier" + i, "id", requireContext().getPackageName());

                String textToSet = tierLbl + ": " + tiersBiz;
                ((TextView) mSensorView.findViewById(tierId)).setText(ViewUtils.fromHtml(textToSet));
            }
        } catch (Exception ex) {
            // One catch wraps the whole loop, so a failure at any tier leaves that tier and every
            // later one unset; the error is only printed.
            ex.printStackTrace();
        }
    }

    /**
     * Draws nothing until thresholds are set; the threshold entry is looked up by this fragment's
     * sensor type.
     */
    private void bindRanges() {
        if (mThresholds != null) {
            ThresholdData threshold = mThresholds.getThresholds().getThresholdData(mSensorType);

            int rangeColorMin;
            int rangeColorCenter;
            int rangeColorMax;
            // Comfort-range types are poor at both ends and use yellow, green, yellow; every other
            // type rises green, yellow, red from low to high.
            switch (mSensorType) {
                case TEMP:
                case HUMIDITY:
                case PRESSURE:
                case LIGHT:
                case OXYGEN:
                    rangeColorMin = colorYellow;
                    rangeColorCenter = colorGreen;
                    rangeColorMax = rangeColorMin;
                    break;
                default:
                    rangeColorMin = colorGreen;
                    rangeColorCenter = colorYellow;
                    rangeColorMax = colorRed;
                    break;
            }

            // Each of the three range views is optional in a layout; only those present get a
            // marker.
            if (mSensorView.findViewById(R.id.range_min) != null) {
                // Pressure puts both the MIN and MAX markers on the one range_min view.
                if (mSensorType == SensorType.PRESSURE) {
                    SensorRangeDetails range1 = mSensorView.findViewById(R.id.range_min);
                    range1.addPositions(
                            new SensorRangeDetails.Position[]{
                                    SensorRangeDetails.Position.MIN,
                                    SensorRangeDetails.Position.MAX
                            },
                            threshold.getaMin(),
                            threshold.getaMax(),
                            threshold.getMin(),
                            threshold.getMax(),
                            rangeColorMin,
                            rangeColorCenter,
                            rangeColorMax
                    );
                } else {
                    SensorRangeDetails range1 = mSensorView.findViewById(R.id.range_min);
                    range1.addPosition(
                            SensorRangeDetails.Position.MIN,
                            threshold.getaMin(),
                            threshold.getaMax(),
                            threshold.getMin(),
                            threshold.getMax(),
                            rangeColorMin,
                            rangeColorCenter,
                            rangeColorMax
                    );
                }
            }

            if (mSensorView.findViewById(R.id.range_center) != null) {
                SensorRangeDetails range2 = mSensorView.findViewById(R.id.range_center);
                range2.addPosition(
                        SensorRangeDetails.Position.CENTER,
                        threshold.getaMin(),
                        threshold.getaMax(),
                        threshold.getMin(),
                        threshold.getMax(),
                        rangeColorMin,
                        rangeColorCenter,
                        rangeColorMax
                );
            }

            if (mSensorView.findViewById(R.id.range_max) != null) {
                SensorRangeDetails range3 = mSensorView.findViewById(R.id.range_max);
                range3.addPosition(
                        SensorRangeDetails.Position.MAX,
                        threshold.getaMin(),
                        threshold.getaMax(),
                        threshold.getMin(),
                        threshold.getMax(),
                        rangeColorMin,
                        rangeColorCenter,
                        rangeColorMax
                );
            }
        }
    }

    /**
     * Without a context the colour and string lookups below would fail, so refreshing waits until
     * the fragment is attached.
     */
    private void refreshDetails() {
        if (getContext() == null) {
            return;
        }

        if (!mBinded && mSensorView != null) {
            applyIconTint();
            initExtras();
            if (mSensorType == SensorType.SOUND) {
                bindSoundTiers();

                // noise title
                TextView txt_title = mSensorView.findViewById(R.id.txt_title);
                // The stored sound code "noiseIndex" selects the noise title; any other value
                // shows the sound label.
                if (mApp.getCache().getUserSettings().getSensorCode("sound").equals("noiseIndex")) {
                    txt_title.setText(getString(R.string.sensor_noise));
                } else {
                    txt_title.setText(getString(R.string.sound_lbl));
                }
            } else {
                bindRanges();
            }

            // Set even if bindSoundTiers failed inside its catch, so a partial bind is not retried
            // until a setter clears the flag.
            mBinded = true;
        }
    }

    /**
     * Returns the view and all its descendants in depth-first pre-order, e.g. a root with leaf
     * children a and b gives [root, a, b].
     */
    private List collectViews(View v) {
        List views = new ArrayList();
        views.add(v);

        if (!(v instanceof ViewGroup)) {
            return views;
        }

        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); ++i) {
            views.addAll(collectViews(vg.getChildAt(i)));
        }

        return views;
    }

    private int getLayoutResId() {
        // Types not listed fall through to the temperature layout below; the caller checks
        // beforehand that mSensorType is non-null.
        switch (mSensorType) {
            case TEMP:
                return R.layout.fragment_sensor_details_temp;
            case HUMIDITY:
                return R.layout.fragment_sensor_details_humidity;
            case PRESSURE:
                return R.layout.fragment_sensor_details_pressure;
            case LIGHT:
                return R.layout.fragment_sensor_details_light;
            case OXYGEN:
                return R.layout.fragment_sensor_details_oxygen;
            case CO2:
                return R.layout.fragment_sensor_details_co2;
            case VOC:
                return R.layout.fragment_sensor_details_voc;
            case DUST:
                return R.layout.fragment_sensor_details_dust;
            case NO2:
                return R.layout.fragment_sensor_details_no2;
            case CO:
                return R.layout.fragment_sensor_details_co;
            case OZONE:
                return R.layout.fragment_sensor_details_ozone;
            case CH2O:
                return R.layout.fragment_sensor_details_ch2o;
            case PM1:
                return R.layout.fragment_sensor_details_pm1;
            case PM4:
                return R.layout.fragment_sensor_details_pm4;
            case PM10:
                return R.layout.fragment_sensor_details_pm10;
            case SOUND:
                return R.layout.fragment_sensor_details_sound;
            case NH3:
                return R.layout.fragment_sensor_details_nh3;
            case H2S:
                return R.layout.fragment_sensor_details_h2s;
            case NO:
                return R.layout.fragment_sensor_details_no;
            case SO2:
                return R.layout.fragment_sensor_details_so2;
        }

        return R.layout.fragment_sensor_details_temp;
    }

    private void initViews() {
        List all = collectViews(mSensorView);

        for (Object curr : all) {
            // Upper-cases with the default locale and replaces the text once, at inflation.
            if (curr instanceof KerningTextView) {
                KerningTextView sensorTitle = (KerningTextView) curr;
                String text = sensorTitle.getText().toString().toUpperCase();
                sensorTitle.setText(text);
            }
        }

        // Resolved after inflation, inside onCreateView, so getContext is non-null here.
        colorGreen = ContextCompat.getColor(getContext(), R.color.sensorGreenDetail);
        colorYellow = ContextCompat.getColor(getContext(), R.color.sensorYellowDetail);
        colorRed = ContextCompat.getColor(getContext(), R.color.sensorRedDetail);
    }
}
