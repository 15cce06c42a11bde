// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.common.hichartsclasses;

/** Series states. */
public class HIStates {

    private HIInactive inactive;

    public HIInactive getInactive() {
        return inactive;
    }

    public void setInactive(HIInactive inactive) {
        this.inactive = inactive;
    }
}
