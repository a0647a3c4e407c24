package com.dorrator.video.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope for user-specific bindings that should be destroyed when a user logs-out
 */
@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface PerUser {
}
