package com.torletec.stalker;

/**
 * Declared by AppActivity and never used there: the uninstall itself is the system prompt that
 * AppActivity opens with ACTION_DELETE.
 */
public class UninstallManager {
}
