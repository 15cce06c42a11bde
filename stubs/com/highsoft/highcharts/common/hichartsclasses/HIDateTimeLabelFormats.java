// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.common.hichartsclasses;

/** Label formats of a datetime axis per unit. */
public class HIDateTimeLabelFormats {

    private HIDay day;

    private HIHour hour;

    private HIMinute minute;

    public HIDay getDay() {
        return day;
    }

    public void setDay(HIDay day) {
        this.day = day;
    }

    public HIHour getHour() {
        return hour;
    }

    public void setHour(HIHour hour) {
        this.hour = hour;
    }

    public HIMinute getMinute() {
        return minute;
    }

    public void setMinute(HIMinute minute) {
        this.minute = minute;
    }
}
