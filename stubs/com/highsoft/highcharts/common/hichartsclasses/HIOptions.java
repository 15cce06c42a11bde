// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.common.hichartsclasses;

/** Chart options: holds the parts set on it. */
public class HIOptions {

    /**
     * The library's class also turns the parts into the options map the chart view renders; this
     * stub only keeps them for the getters.
     */
    private HIChart chart;

    private HICredits credits;

    private HIExporting exporting;

    private HILegend legend;

    private HINoData noData;

    private HIPlotOptions plotOptions;

    private java.util.ArrayList<HISeries> series;

    private HITitle title;

    private HITooltip tooltip;

    private java.util.ArrayList<HIXAxis> xAxis;

    private java.util.ArrayList<HIYAxis> yAxis;

    public HIChart getChart() {
        return chart;
    }

    public void setChart(HIChart chart) {
        this.chart = chart;
    }

    public HICredits getCredits() {
        return credits;
    }

    public void setCredits(HICredits credits) {
        this.credits = credits;
    }

    public HIExporting getExporting() {
        return exporting;
    }

    public void setExporting(HIExporting exporting) {
        this.exporting = exporting;
    }

    public HILegend getLegend() {
        return legend;
    }

    public void setLegend(HILegend legend) {
        this.legend = legend;
    }

    public HINoData getNoData() {
        return noData;
    }

    public void setNoData(HINoData noData) {
        this.noData = noData;
    }

    public HIPlotOptions getPlotOptions() {
        return plotOptions;
    }

    public void setPlotOptions(HIPlotOptions plotOptions) {
        this.plotOptions = plotOptions;
    }

    public java.util.ArrayList<HISeries> getSeries() {
        return series;
    }

    public void setSeries(java.util.ArrayList<HISeries> series) {
        this.series = series;
    }

    public HITitle getTitle() {
        return title;
    }

    public void setTitle(HITitle title) {
        this.title = title;
    }

    public HITooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(HITooltip tooltip) {
        this.tooltip = tooltip;
    }

    public java.util.ArrayList<HIXAxis> getXAxis() {
        return xAxis;
    }

    public void setXAxis(java.util.ArrayList<HIXAxis> xAxis) {
        this.xAxis = xAxis;
    }

    public java.util.ArrayList<HIYAxis> getYAxis() {
        return yAxis;
    }

    public void setYAxis(java.util.ArrayList<HIYAxis> yAxis) {
        this.yAxis = yAxis;
    }
}
