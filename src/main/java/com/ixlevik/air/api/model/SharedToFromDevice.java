/*
 * Holds one sharing record for a device as the API returns it: device name and serial, the other
 * party's email and names, an active flag and three share or notification flags. The getters only
 * read fields, except getEmail, which stores an empty string in place of a null email.
 */
package com.ixlevik.air.api.model;

import com.ixlevik.air.api.ApiObject;

public class SharedToFromDevice extends ApiObject {
    public String getDeviceName() {
        return DeviceName;
    }

    public String getEmail() {
        // A missing email becomes "" and is kept, so callers never get null from here.
        if (Email == null) {
            Email = "";
        }
        return Email;
    }

    public Integer getActive() {
        return Active;
    }

    public Integer getOwnerNotifShare() {
        return OwnerNotifShare;
    }

    public Integer getUserNotifAccept() {
        return UserNotifAccept;
    }

    public Integer getOwnerDeviceShare() {
        return OwnerDeviceShare;
    }

    private Integer Active;
    private String DeviceName;
    private String Email;
    private String LastName;

    private String GivenName;

    /**
     * These three flags are primitive ints starting at 1, and the Integer setters unbox their
     * argument, so passing null throws NullPointerException.
     */
    private int OwnerNotifShare = 1;
    private int UserNotifAccept = 1;

    private String notificationId;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    private int OwnerDeviceShare = 1;

    public String getSerialNumber() {
        return SerialNumber;
    }

    private String SerialNumber;

    public void setUserNotifAccept(Integer userNotifAccept) {
        UserNotifAccept = userNotifAccept;
    }

    public void setOwnerNotifShare(Integer ownerNotifShare) {

        OwnerNotifShare = ownerNotifShare;
    }

    public void setActive(Integer active) {
        Active = active;
    }

    public void setOwnerDeviceShare(Integer ownerDeviceShare) {
        OwnerDeviceShare = ownerDeviceShare;

    }

    public String getGivenName() {
        return GivenName;
    }

    public String getLastName() {
        return LastName;
    }
}
