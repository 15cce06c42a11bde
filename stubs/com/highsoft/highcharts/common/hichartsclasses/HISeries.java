// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.common.hichartsclasses;

import com.highsoft.highcharts.common.HIColor;

/** A series; its data list holds points (HIData) or raw values, as given. */
public class HISeries {

    private Boolean allowPointSelect;

    private HIAnimationOptionsObject animation;

    private HIColor color;

    private Boolean connectNulls;

    private String dashStyle;

    private java.util.ArrayList data;

    private HIDataLabels dataLabels;

    private Boolean enableMouseTracking;

    private HIEvents events;

    private Number lineWidth;

    private HIMarker marker;

    private String name;

    private HIPoint point;

    private Boolean selected;

    private HIShadowOptionsObject shadow;

    private HIStates states;

    private Boolean stickyTracking;

    private HITooltip tooltip;

    public Boolean getAllowPointSelect() {
        return allowPointSelect;
    }

    /**
     * In this stub each setter only stores the value. In the library each setter also marks the
     * object as changed and notifies its observers, which is how a chart already on screen picks
     * up the new option.
     */
    public void setAllowPointSelect(Boolean allowPointSelect) {
        this.allowPointSelect = allowPointSelect;
    }

    public HIAnimationOptionsObject getAnimation() {
        return animation;
    }

    public void setAnimation(HIAnimationOptionsObject animation) {
        this.animation = animation;
    }

    public HIColor getColor() {
        return color;
    }

    public void setColor(HIColor color) {
        this.color = color;
    }

    public Boolean getConnectNulls() {
        return connectNulls;
    }

    public void setConnectNulls(Boolean connectNulls) {
        this.connectNulls = connectNulls;
    }

    public String getDashStyle() {
        return dashStyle;
    }

    public void setDashStyle(String dashStyle) {
        this.dashStyle = dashStyle;
    }

    public java.util.ArrayList getData() {
        return data;
    }

    public void setData(java.util.ArrayList data) {
        this.data = data;
    }

    public HIDataLabels getDataLabels() {
        return dataLabels;
    }

    public void setDataLabels(HIDataLabels dataLabels) {
        this.dataLabels = dataLabels;
    }

    public Boolean getEnableMouseTracking() {
        return enableMouseTracking;
    }

    public void setEnableMouseTracking(Boolean enableMouseTracking) {
        this.enableMouseTracking = enableMouseTracking;
    }

    public HIEvents getEvents() {
        return events;
    }

    public void setEvents(HIEvents events) {
        this.events = events;
    }

    public Number getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(Number lineWidth) {
        this.lineWidth = lineWidth;
    }

    public HIMarker getMarker() {
        return marker;
    }

    public void setMarker(HIMarker marker) {
        this.marker = marker;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HIPoint getPoint() {
        return point;
    }

    public void setPoint(HIPoint point) {
        this.point = point;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public HIShadowOptionsObject getShadow() {
        return shadow;
    }

    public void setShadow(HIShadowOptionsObject shadow) {
        this.shadow = shadow;
    }

    public HIStates getStates() {
        return states;
    }

    public void setStates(HIStates states) {
        this.states = states;
    }

    public Boolean getStickyTracking() {
        return stickyTracking;
    }

    public void setStickyTracking(Boolean stickyTracking) {
        this.stickyTracking = stickyTracking;
    }

    public HITooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(HITooltip tooltip) {
        this.tooltip = tooltip;
    }
}
