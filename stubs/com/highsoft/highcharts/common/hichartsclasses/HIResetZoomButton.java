// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.common.hichartsclasses;

/** The reset-zoom button options. */
public class HIResetZoomButton {

    private HISVGAttributes theme;

    public HISVGAttributes getTheme() {
        return theme;
    }

    public void setTheme(HISVGAttributes theme) {
        this.theme = theme;
    }
}
