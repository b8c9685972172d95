/*
 * Holds nested event types; ExitEvent carries one mutable integer field.
 */
package com.torletec.stalker.event;

public class Event {

    public static class ExitEvent {
        public int event;
    }
}
