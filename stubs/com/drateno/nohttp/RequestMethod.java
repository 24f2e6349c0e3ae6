package com.drateno.nohttp;

/**
 * Stand-in for NoHttp's HTTP methods.
 */
public enum RequestMethod { GET }
