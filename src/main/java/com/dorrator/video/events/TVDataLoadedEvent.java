package com.dorrator.video.events;

/**
 * Posted when a TV home screen has finished loading its content. It carries no data.
 */
public class TVDataLoadedEvent {
}
