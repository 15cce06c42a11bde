// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.common.hichartsclasses;

import com.highsoft.highcharts.core.HIFunction;

/** Event callbacks (chart, axis, series and point events share this class). */
public class HIEvents {

    private HIFunction click;

    private HIFunction load;

    private HIFunction redraw;

    private HIFunction setExtremes;

    public HIFunction getClick() {
        return click;
    }

    public void setClick(HIFunction click) {
        this.click = click;
    }

    public HIFunction getLoad() {
        return load;
    }

    public void setLoad(HIFunction load) {
        this.load = load;
    }

    public HIFunction getRedraw() {
        return redraw;
    }

    public void setRedraw(HIFunction redraw) {
        this.redraw = redraw;
    }

    public HIFunction getSetExtremes() {
        return setExtremes;
    }

    public void setSetExtremes(HIFunction setExtremes) {
        this.setExtremes = setExtremes;
    }
}
