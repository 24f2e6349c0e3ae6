package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for ironSource's logger: only the tags of its messages.
 */
public abstract class IronSourceLogger {
    public enum IronSourceTag { API, INTERNAL }
}
