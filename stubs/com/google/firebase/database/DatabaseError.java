package com.google.firebase.database;

/**
 * Stand-in for Firebase's error: why a read was cancelled.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
