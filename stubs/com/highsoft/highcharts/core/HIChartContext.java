// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The values a chart callback asked for (by the names given to HIFunction). No chart runs here, so
 * a context holds no values and getProperty returns null.
 */
public class HIChartContext {

    private final Map<String, Object> properties = new HashMap<>();

    public Object getProperty(String name) {
        return properties.get(name);
    }
}
