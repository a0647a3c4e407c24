package com.dorrator.data.model.response;

/**
 * Reply to posted events. The app only checks the HTTP status, so it reads no fields.
 */
public class EventLogResponse {
}
