/*
 * A second qualifier, separating another binding of the same type.
 */
package com.torletec.stalker.dagger.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Runtime retention keeps it visible to reflection.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface GenresApiQualifier {
}
