// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.common.hichartsclasses;

/** A y axis. */
public class HIYAxis {

    private HICrosshair crosshair;

    private Boolean endOnTick;

    private HIEvents events;

    private HILabels labels;

    private Number max;

    private Number min;

    private Number minRange;

    private java.util.ArrayList<HIPlotLines> plotLines;

    private Boolean startOnTick;

    private java.util.ArrayList<Number> tickPositions;

    private HITitle title;

    public HICrosshair getCrosshair() {
        return crosshair;
    }

    public void setCrosshair(HICrosshair crosshair) {
        this.crosshair = crosshair;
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

    public Number getMax() {
        return max;
    }

    /**
     * In this stub the min and max setters only store the value. In the library they also notify
     * observers, so a chart already on screen redraws with the new range.
     */
    public void setMax(Number max) {
        this.max = max;
    }

    public Number getMin() {
        return min;
    }

    public void setMin(Number min) {
        this.min = min;
    }

    public Number getMinRange() {
        return minRange;
    }

    public void setMinRange(Number minRange) {
        this.minRange = minRange;
    }

    public java.util.ArrayList<HIPlotLines> getPlotLines() {
        return plotLines;
    }

    public void setPlotLines(java.util.ArrayList<HIPlotLines> plotLines) {
        this.plotLines = plotLines;
    }

    public Boolean getStartOnTick() {
        return startOnTick;
    }

    public void setStartOnTick(Boolean startOnTick) {
        this.startOnTick = startOnTick;
    }

    public java.util.ArrayList<Number> getTickPositions() {
        return tickPositions;
    }

    public void setTickPositions(java.util.ArrayList<Number> tickPositions) {
        this.tickPositions = tickPositions;
    }

    public HITitle getTitle() {
        return title;
    }

    public void setTitle(HITitle title) {
        this.title = title;
    }
}
