// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.common.hichartsclasses;

/** A pie series. */
public class HIPie extends HISeries {

    private Object innerSize;

    private Object size;

    private Number startAngle;

    public Object getInnerSize() {
        return innerSize;
    }

    public void setInnerSize(Object innerSize) {
        this.innerSize = innerSize;
    }

    public Object getSize() {
        return size;
    }

    public void setSize(Object size) {
        this.size = size;
    }

    public Number getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(Number startAngle) {
        this.startAngle = startAngle;
    }
}
