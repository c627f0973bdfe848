/*
 * Stand-in for the Soul HTTP client library's response: the converted body of a finished request,
 * or the error that ended it.
 */
package com.ys.soul.model;

public class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
