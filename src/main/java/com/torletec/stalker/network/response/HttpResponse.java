/*
 * Holds a decoded response whose payload of type T arrives in one of two field shapes.
 */
package com.torletec.stalker.network.response;

public class HttpResponse<T> {

    public int code;
    public String message;
    public T data;

    public int status;
    public T result;
    public T rank;

}
