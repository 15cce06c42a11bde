// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.common.hichartsclasses;

/** Defaults per series type. */
public class HIPlotOptions {

    private HIAreaspline areaspline;

    private HIPie pie;

    private HISeries series;

    private HISpline spline;

    public HIAreaspline getAreaspline() {
        return areaspline;
    }

    public void setAreaspline(HIAreaspline areaspline) {
        this.areaspline = areaspline;
    }

    public HIPie getPie() {
        return pie;
    }

    public void setPie(HIPie pie) {
        this.pie = pie;
    }

    public HISeries getSeries() {
        return series;
    }

    public void setSeries(HISeries series) {
        this.series = series;
    }

    public HISpline getSpline() {
        return spline;
    }

    public void setSpline(HISpline spline) {
        this.spline = spline;
    }
}
