// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.common.hichartsclasses;

import java.util.ArrayList;

/** An x axis. setExtremes only records the range; nothing is drawn. */
public class HIXAxis {

    private ArrayList<String> categories;

    private HICrosshair crosshair;

    private HIDateTimeLabelFormats dateTimeLabelFormats;

    private Boolean endOnTick;

    private HIEvents events;

    private HILabels labels;

    private Number max;

    private Number min;

    private Boolean startOnTick;

    private Number tickAmount;

    private Number tickInterval;

    private HITitle title;

    private String type;

    /** Records newMin and newMax as the axis range. */
    public void setExtremes(Number newMin, Number newMax) {
        // Unlike the library, where setExtremes asks the axis of the rendered chart to change its
        // shown range, this stub only writes the two values into min and max. This class has no
        // getter that returns them.
        this.min = newMin;
        this.max = newMax;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
    }

    public HICrosshair getCrosshair() {
        return crosshair;
    }

    public void setCrosshair(HICrosshair crosshair) {
        this.crosshair = crosshair;
    }

    public HIDateTimeLabelFormats getDateTimeLabelFormats() {
        return dateTimeLabelFormats;
    }

    public void setDateTimeLabelFormats(HIDateTimeLabelFormats dateTimeLabelFormats) {
        this.dateTimeLabelFormats = dateTimeLabelFormats;
    }

    public Boolean getEndOnTick() {
        return endOnTick;
    }

    public void setEndOnTick(Boolean endOnTick) {
        this.endOnTick = endOnTick;
    }

    public HIEvents getEvents() {
        return events;
    }

    public void setEvents(HIEvents events) {
        this.events = events;
    }

    public HILabels getLabels() {
        return labels;
    }

    public void setLabels(HILabels labels) {
        this.labels = labels;
    }

    public Boolean getStartOnTick() {
        return startOnTick;
    }

    public void setStartOnTick(Boolean startOnTick) {
        this.startOnTick = startOnTick;
    }

    public Number getTickAmount() {
        return tickAmount;
    }

    public void setTickAmount(Number tickAmount) {
        this.tickAmount = tickAmount;
    }

    public Number getTickInterval() {
        return tickInterval;
    }

    public void setTickInterval(Number tickInterval) {
        this.tickInterval = tickInterval;
    }

    public HITitle getTitle() {
        return title;
    }

    public void setTitle(HITitle title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
