// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.common.hichartsclasses;

import com.highsoft.highcharts.core.HIFunction;

/** Tooltip options. */
public class HITooltip {

    private Number borderRadius;

    private Number borderWidth;

    private Boolean enabled;

    private Boolean followPointer;

    private Boolean followTouchMove;

    private HIFunction formatter;

    private String headerFormat;

    private String pointFormat;

    private String shape;

    private Boolean shared;

    private HICSSObject style;

    private Number valueDecimals;

    private String valueSuffix;

    private String xDateFormat;

    public Number getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(Number borderRadius) {
        this.borderRadius = borderRadius;
    }

    public Number getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(Number borderWidth) {
        this.borderWidth = borderWidth;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getFollowPointer() {
        return followPointer;
    }

    public void setFollowPointer(Boolean followPointer) {
        this.followPointer = followPointer;
    }

    public Boolean getFollowTouchMove() {
        return followTouchMove;
    }

    public void setFollowTouchMove(Boolean followTouchMove) {
        this.followTouchMove = followTouchMove;
    }

    public HIFunction getFormatter() {
        return formatter;
    }

    /**
     * The formatter is only kept here, and nothing serializes it into the chart or calls it. In
     * the library the HIFunction is passed to the chart and runs when a tooltip is shown.
     */
    public void setFormatter(HIFunction formatter) {
        this.formatter = formatter;
    }

    public String getHeaderFormat() {
        return headerFormat;
    }

    public void setHeaderFormat(String headerFormat) {
        this.headerFormat = headerFormat;
    }

    public String getPointFormat() {
        return pointFormat;
    }

    public void setPointFormat(String pointFormat) {
        this.pointFormat = pointFormat;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public Boolean getShared() {
        return shared;
    }

    public void setShared(Boolean shared) {
        this.shared = shared;
    }

    public HICSSObject getStyle() {
        return style;
    }

    public void setStyle(HICSSObject style) {
        this.style = style;
    }

    public Number getValueDecimals() {
        return valueDecimals;
    }

    public void setValueDecimals(Number valueDecimals) {
        this.valueDecimals = valueDecimals;
    }

    public String getValueSuffix() {
        return valueSuffix;
    }

    public void setValueSuffix(String valueSuffix) {
        this.valueSuffix = valueSuffix;
    }

    public String getXDateFormat() {
        return xDateFormat;
    }

    public void setXDateFormat(String xDateFormat) {
        this.xDateFormat = xDateFormat;
    }
}
