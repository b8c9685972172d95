/*
 * An unchecked exception that carries only a message, so it can pass through Rx chains without
 * being declared.
 */
package com.torletec.stalker.network.exception;

/**
 * An error the portal reported inside a reply; BaseSubscriber shows it through toString().
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
