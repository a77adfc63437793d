/*
 * Stand-in for the Firebase realtime database (no registry serves it). Its data is the JSON file
 * named by the system property "firebase.database.file".
 */
package com.google.firebase.database;

/** The database. */
public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The root reference. */
    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
