/*
 * Holds one quiet-hours schedule: its id, name, start and end times and enabled flag are set once
 * in the constructor and then only read through the getters.
 */
package com.ixlevik.air.api.model;

import java.util.Calendar;

/**
 * One quiet-hours schedule of push notifications, as stored in the local schedule table.
 */
public class NotificationSchedule {
    private final long id;
    private final String name;
    /**
     * The getters hand out these same Calendar objects, so a caller that changes one also changes
     * this schedule's time.
     */
    private final Calendar startTime;
    private final Calendar endTime;
    private final boolean enabled;

    public NotificationSchedule(long id, String name, Calendar startTime, Calendar endTime, boolean enabled) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
