package com.dorrator.video.events;

/**
 * Posted when a TV home screen starts loading its content. It carries no data.
 */
public class TVDataLoadStartedEvent {
}
