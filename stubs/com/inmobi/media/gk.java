package com.inmobi.media;

/**
 * Stand-in for an InMobi SDK report of an exception.
 */
public class gk {
    final Exception exception;

    public gk(Exception exception) {
        this.exception = exception;
    }
}
