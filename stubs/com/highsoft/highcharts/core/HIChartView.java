// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.highsoft.highcharts.common.hichartsclasses.HIOptions;

/**
 * The chart view. It holds the options it is given and shows nothing: reload, redraw and destroy
 * change nothing visible.
 */
public class HIChartView extends RelativeLayout {

    private HIOptions options;

    public HIChartView(Context context) {
        super(context);
    }

    public HIChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HIOptions getOptions() {
        return options;
    }

    public void setOptions(HIOptions options) {
        this.options = options;
    }

    /** Would rebuild the chart from the options; does nothing here. */
    public void reload() {
    }

    /** Would redraw the chart; does nothing here. */
    public void redraw() {
    }

    /** Would tear the chart down; the options stay as they are. */
    public void destroy() {
    }
}
