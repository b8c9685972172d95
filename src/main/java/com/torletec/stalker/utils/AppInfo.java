/*
 * Declares a class whose only member is a private final lock object.
 */
package com.torletec.stalker.utils;

public class AppInfo {
    private final Object mLock = new Object();
}
