package com.drateno.nohttp.rest;

import com.drateno.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for NoHttp's request: fetches a URL and parses the body.
 */
public class Request<T> {
    /**
     * NoHttp keeps its cache in a database across runs, while this cache lives in memory only and
     * holds parsed results keyed by the resolved address.
     */
    private static final Map<String, Object> cache = new ConcurrentHashMap<>();

    private final String url;
    private final RequestMethod method;
    private final Function<byte[], T> parser;
    private CacheMode cacheMode = CacheMode.DEFAULT;

    public Request(String url, RequestMethod method, Function<byte[], T> parser) {
        this.url = url;
        this.method = method;
        this.parser = parser;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    /** Runs on the calling thread. */
    @SuppressWarnings("unchecked")
    Response<T> execute() {
        String base = System.getProperty("nohttp.base");
        String address = base == null ? url : URI.create(base).resolve(URI.create(url).getRawPath()).toString();
        try {
            T result = parser.apply(fetch(address));
            if (result == null) {
                throw new IOException("Unreadable body from " + address);
            }
            cache.put(address, result);
            return new Response<>(result, null);
        } catch (Exception e) {
            if (cacheMode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE && cache.containsKey(address)) {
                return new Response<>((T) cache.get(address), null);
            }
            return new Response<>(null, e);
        }
    }

    private byte[] fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setRequestMethod(method.name());
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
