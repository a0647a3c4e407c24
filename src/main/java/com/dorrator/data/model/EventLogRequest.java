/*
 * Builds the request body that sends a batch of EventLog records together with device and app
 * details. Its public fields are serialized by Gson under snake_case names, and toString appends
 * each event's own dump.
 */
package com.dorrator.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventLogRequest {

	@SerializedName("device_id") public String deviceId;
	@SerializedName("drift_offset") public int driftOffset;
	public String os;
	@SerializedName("os_version") public String osVersion;
	public String app;
	@SerializedName("app_version") public String appVersion;
	public List<EventLog> events;

	@Override
	public String toString() {
		String eventsForLog = "";
		// events must be set before toString is called; an empty list leaves the events section
		// blank.
		for (EventLog event: events) {
			eventsForLog += event.toString() + "\n";
		}
		return "      --------> EventLogRequest:\n"
				   + "deviceId: " + deviceId + "\n"
				   + "driftOffset: " + driftOffset + "\n"
				   + "os: " + os + "\n"
				   + "osVersion: " + osVersion + "\n"
				   + "app: " + app + "\n"
				   + "appVersion: " + appVersion + "\n"
				   + "events: " + eventsForLog;
	}
}
