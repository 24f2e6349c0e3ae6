package com.drateno.nohttp.rest;

/**
 * Stand-in for NoHttp's cache modes: DEFAULT never reads the cache; REQUEST_NETWORK_FAILED_READ_CACHE
 * gives back the last result of the same URL when the network fails.
 */
public enum CacheMode { DEFAULT, REQUEST_NETWORK_FAILED_READ_CACHE }
