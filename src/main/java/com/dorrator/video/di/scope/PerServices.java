/*
 * Scope annotation shared by the track selector, ExoPlayer and IVPlayer bindings.
 */
package com.dorrator.video.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerServices {
}
