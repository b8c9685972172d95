/*
 * Single callback interface whose one method takes no arguments and returns nothing.
 */
package com.torletec.stalker.interfaces;

public interface IAsyncResponse {
    void onTaskCompleted();
}
