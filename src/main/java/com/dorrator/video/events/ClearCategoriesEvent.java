package com.dorrator.video.events;

/**
 * Posted when the category breadcrumb should start over from the root list. It carries no data.
 */
public class ClearCategoriesEvent {
}
