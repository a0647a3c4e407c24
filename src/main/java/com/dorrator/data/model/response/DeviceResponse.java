package com.dorrator.data.model.response;

import com.dorrator.data.model.Device;

/**
 * The server's copy of a registered device: {"device": {...}}.
 */
public class DeviceResponse {

    private Device device;

    public Device getDevice() {
        return device;
    }
}
