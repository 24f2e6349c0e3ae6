package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for ironSource's receiver of log messages.
 */
public interface LogListener {
    void onLog(IronSourceLogger.IronSourceTag tag, String message, int logLevel);
}
