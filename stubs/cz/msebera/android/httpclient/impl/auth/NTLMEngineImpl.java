package cz.msebera.android.httpclient.impl.auth;

/**
 * Stand-in for the NTLM engine of the Android port of HttpClient: only its bit rotation.
 */
public final class NTLMEngineImpl {

    /** Rotates value left by bits; the bits that leave at the top come back at the bottom. */
    public static int rotintlft(int value, int bits) {
        return (value << bits) | (value >>> (32 - bits));
    }
}
