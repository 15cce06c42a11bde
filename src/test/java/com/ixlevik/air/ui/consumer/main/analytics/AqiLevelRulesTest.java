/*
 * Checks how Aqi.Level.Companion.get assigns bands, as a plain JUnit test without Robolectric.
 * Each case pairs an AQI with the upper bound of the band it must fall into, and one value per
 * band is checked for its colour resource.
 */
package com.ixlevik.air.ui.consumer.main.analytics;

import static org.junit.Assert.assertEquals;

import com.ixlevik.air.data.remote.models.Aqi.Level;
import com.uhooair.R;

import org.junit.Test;

/** The AQI levels the analytics, day and month screens colour by: each band's lowest and highest value and its colour. */
public class AqiLevelRulesTest {

    @Test
    public void eachAqiFallsInItsBandWithTheBandsColour() {
        // Each pair is {aqi, expected band maximum}. Both edges of each band are tested, for
        // example 50 maps to 50 and 51 maps to 100. Out-of-range values clamp: 900 lands in the
        // top band (500) and -1 in the lowest (50).
        int[][] cases = {
                {0, 50}, {50, 50}, {51, 100}, {100, 100}, {101, 150}, {150, 150},
                {151, 200}, {200, 200}, {201, 300}, {300, 300}, {301, 500}, {500, 500}, {900, 500}, {-1, 50},
        };
        for (int[] c : cases) {
            assertEquals("aqi " + c[0], c[1], Level.Companion.get(c[0]).getMax());
        }
        assertEquals(R.color.aqiGood, Level.Companion.get(0).getColorRes());
        assertEquals(R.color.aqiModerate, Level.Companion.get(51).getColorRes());
        assertEquals(R.color.aqiUnhealthySensitive, Level.Companion.get(101).getColorRes());
        assertEquals(R.color.aqiUnhealthy, Level.Companion.get(151).getColorRes());
        assertEquals(R.color.aqiVeryUnhealthy, Level.Companion.get(201).getColorRes());
        assertEquals(R.color.aqiHazardous, Level.Companion.get(301).getColorRes());
    }
}
