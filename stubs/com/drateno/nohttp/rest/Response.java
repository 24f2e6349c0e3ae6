package com.drateno.nohttp.rest;

/**
 * Stand-in for NoHttp's response: the parsed result, or null with the failure.
 */
public class Response<T> {
    private final T result;
    /**
     * NoHttp's Response gives this through getException().
     */
    final Exception exception;

    Response(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }
}
