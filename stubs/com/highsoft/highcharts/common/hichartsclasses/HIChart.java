// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.common.hichartsclasses;

import com.highsoft.highcharts.common.HIColor;

/** Chart area options. */
public class HIChart {

    /**
     * The library's class also turns these fields into the options map for the chart; here they
     * are only stored and read back.
     */
    private HIColor backgroundColor;

    private Number borderRadius;

    private Number borderWidth;

    private HIEvents events;

    private java.util.ArrayList<Number> margin;

    private String panKey;

    private HIPanning panning;

    private HIResetZoomButton resetZoomButton;

    private java.util.ArrayList<Number> spacing;

    private String type;

    private String zoomType;

    public HIColor getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(HIColor backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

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

    public HIEvents getEvents() {
        return events;
    }

    /**
     * The callbacks are stored but never run, while the library calls them on chart events.
     */
    public void setEvents(HIEvents events) {
        this.events = events;
    }

    public java.util.ArrayList<Number> getMargin() {
        return margin;
    }

    public void setMargin(java.util.ArrayList<Number> margin) {
        this.margin = margin;
    }

    public String getPanKey() {
        return panKey;
    }

    public void setPanKey(String panKey) {
        this.panKey = panKey;
    }

    public HIPanning getPanning() {
        return panning;
    }

    public void setPanning(HIPanning panning) {
        this.panning = panning;
    }

    public HIResetZoomButton getResetZoomButton() {
        return resetZoomButton;
    }

    public void setResetZoomButton(HIResetZoomButton resetZoomButton) {
        this.resetZoomButton = resetZoomButton;
    }

    public java.util.ArrayList<Number> getSpacing() {
        return spacing;
    }

    public void setSpacing(java.util.ArrayList<Number> spacing) {
        this.spacing = spacing;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZoomType() {
        return zoomType;
    }

    public void setZoomType(String zoomType) {
        this.zoomType = zoomType;
    }
}
