/*
 * Defines a single public string constant for use as a key.
 */
package com.dorrator.video.utils;

public class TransitionUtils {

    public static final String EXTRA_TRANSITION_NAME = "extra_transition_name";
}
