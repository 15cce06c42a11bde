// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.common.hichartsclasses;

/** Data label options. */
public class HIDataLabels {

    private HITextPath textPath;

    public HITextPath getTextPath() {
        return textPath;
    }

    public void setTextPath(HITextPath textPath) {
        this.textPath = textPath;
    }
}
