package com.drateno.mas.event;

import com.drateno.mas.Yodo1Mas;

/**
 * Stand-in for the MAS ad SDK's ad event: its code, the ad type and a message.
 */
public class Yodo1MasAdEvent {
    public static final int CODE_OPENED = 1001;
    public static final int CODE_CLOSED = 1002;
    public static final int CODE_REWARD_EARNED = 2001;

    private final int code;
    private final Yodo1Mas.AdType type;
    private final String message;

    public Yodo1MasAdEvent(int code, Yodo1Mas.AdType type, String message) {
        this.code = code;
        this.type = type;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Yodo1MasAdEvent{code=" + code + ", type=" + type + ", message=" + message + "}";
    }
}
