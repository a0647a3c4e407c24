package com.dorrator.video.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope for Login Scpecific bindings that are not required post successful login
 */
@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface PerLogin {
}
