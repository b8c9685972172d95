/*
 * Custom scope: Dagger keeps one instance per component annotated with it.
 */
package com.torletec.stalker.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
