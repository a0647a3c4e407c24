package com.dorrator.data.model.request;

import com.dorrator.data.model.Device;

/**
 * Body for registering this device: {"device": {...}}.
 */
public class DeviceRequest {

	private Device device;

	public void setDevice(Device device) {
		this.device = device;
	}
}
