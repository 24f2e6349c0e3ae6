package com.google.firebase.database;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * Stand-in for the Firebase Realtime Database client. The server is replaced by a JSON file that
 * holds the whole database tree, named by the system property firebase.database; unset or absent,
 * the database is empty.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /**
     * Firebase needs an initialised FirebaseApp here and throws without one, while this stub needs
     * none.
     */
    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /** The tree as it is in the file now; throws when the file is not valid JSON. */
    static JSONObject readTree() throws Exception {
        String name = System.getProperty("firebase.database");
        File file = name == null ? null : new File(name);
        if (file == null || !file.isFile()) {
            return new JSONObject();
        }
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
