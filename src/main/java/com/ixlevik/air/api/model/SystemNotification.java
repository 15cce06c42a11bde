/*
 * Models one system notification from the API, filled by Gson from the exposed fields, and turns
 * its raw data into display values on demand. The type code is mapped to a Type on every getType
 * call. The update time becomes a Calendar once and is then cached. For share types, the first
 * getFormattedMessage call rewrites the message into a localized sentence and replaces deviceId
 * with the serial carried in that message.
 */
package com.ixlevik.air.api.model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlevik.air.api.ApiObject;
import com.uhooair.R;

import java.util.Calendar;

import app.devicesetup2.Logger;

/**
 *
 * <p>
 * "id": "",
 * "level": "",
 * "typeId": "",
 * "deviceName": "",
 * "deviceId": "",
 * "message": "",
 * "counter": "",
 * "read": "",
 * "updatedAt": ""
 */
public class SystemNotification extends ApiObject {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("level")
    private int level;
    @Expose
    @SerializedName("typeId")
    private String typeId;
    @Expose
    @SerializedName("deviceName")
    private String deviceName;
    @Expose
    @SerializedName("deviceId")
    private String deviceId;
    @Expose
    @SerializedName("counter")
    private int counter;
    @Expose
    @SerializedName("read")
    private int read;
    /**
     * Seconds, not milliseconds: getLastUpdated multiplies this by 1000.
     */
    @Expose
    @SerializedName("updatedAt")
    private long updatedAt;

    private Calendar lastUpdated;

    public Calendar getLastUpdated() {
        // Built on the first call and then cached, so a later setUpdatedAt does not change it; for
        // example, updatedAt 60 gives 60,000 ms.
        if (lastUpdated == null) {
            lastUpdated = Calendar.getInstance();
            lastUpdated.setTimeInMillis(updatedAt * 1000);
        }
        return lastUpdated;
    }

    private boolean isMessageFormatted;

    public String getFormattedMessage(Context context) {
        // Formatting rewrites message in place, so it must run only once. The flag is set even
        // when formatMessage caught an error, so a failed parse is not retried and the raw text is
        // returned.
        if (!isMessageFormatted) {
            formatMessage(context);
            isMessageFormatted = true;
        }
        return message;
    }

    private void formatMessage(Context context) {
        try {
            if (getType() == Type.SHARED || getType() == Type.NEW_SHARED) {
                // Share messages carry a comma-separated email, name and serial, so "e,n,s" gives
                // email "e", name "n" and serial "s". With fewer than three parts or a null
                // message, the exception is logged and both message and deviceId stay as they
                // were.
                String[] messageParts = message.split(",");
                String shareToEmail = messageParts[0];
                String shareToName = messageParts[1];
                String serial = messageParts[2];
                message = context.getString(getType() == Type.SHARED ? R.string.menu_system_notif_shared : R.string.menu_system_notif_new_shared, shareToEmail, shareToName);
                deviceId = serial;
            }
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }


    public int getCounter() {
        return counter;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getRead() {
        return read;
    }

    public Type getType() {
        return Type.getType(typeId);
    }

    public String getTypeId() {
        return typeId;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public enum Type {
        SHARED,
        NEW_SHARED,
        ACCEPTED,
        INVALID;

        /**
         * Codes are compared as strings: "97" is SHARED, "99" NEW_SHARED and "98" ACCEPTED; null
         * or any other code is INVALID.
         */
        public static Type getType(String notificationCode) {
            if (notificationCode != null) {
                if (notificationCode.equalsIgnoreCase("97")) {
                    return SHARED;
                } else if (notificationCode.equalsIgnoreCase("99")) {
                    return NEW_SHARED;
                } else if (notificationCode.equalsIgnoreCase("98")) {
                    return ACCEPTED;
                }
            }
            return INVALID;
        }
    }
}
