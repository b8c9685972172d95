/*
 * Qualifier that tells apart bindings which share one type.
 */
package com.torletec.stalker.dagger.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Kept at runtime and listed in generated docs; it has no members.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ActivationApiQualifier {
}
