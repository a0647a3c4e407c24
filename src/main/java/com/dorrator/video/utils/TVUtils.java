/*
 * Declares an empty utility class with no fields or methods.
 */
package com.dorrator.video.utils;

public class TVUtils {

}
