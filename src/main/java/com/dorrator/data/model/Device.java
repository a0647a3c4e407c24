package com.dorrator.data.model;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * This device as registered with the server for push notifications, stored through Device_Table
 * per user. A new Device describes the running hardware and OS; the user is local only and is
 * not sent (transient).
 */
public class Device extends BaseModel {

    long id;
    @SerializedName("notifications_enabled")
    boolean notificationsEnabled = true;
    @SerializedName("notification_device_token")
    String notificationDeviceToken;
    @SerializedName("device_type")
    String deviceType = "android";
    @SerializedName("device_sub_type")
    String deviceSubType;
    @SerializedName("os_version")
    String osVersion = Build.VERSION.RELEASE;
    @SerializedName("os_sdk_version")
    String osSDKVersion = String.valueOf(Build.VERSION.SDK_INT);
    String uuid;
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    @SerializedName("model_id")
    String modelId = Build.DEVICE;
    String fingerprint = Build.FINGERPRINT;

    transient User user;

    public String getNotificationDeviceToken() {
        return notificationDeviceToken;
    }

    public void setNotificationDeviceToken(String notificationDeviceToken) {
        this.notificationDeviceToken = notificationDeviceToken;
    }

    public void setDeviceSubType(String deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
