/*
 * Stand-in for the Firebase realtime database (no registry serves it), under the names its caller
 * uses. Its data is the JSON file named by the system property "firebase.database.file".
 */
package com.google.firebase.database;

/** The database. */
public class g_2 {
    public static final String FILE_PROPERTY = "firebase.database.file";
    private static final g_2 INSTANCE = new g_2();

    public static g_2 c() {
        return INSTANCE;
    }

    /** The root reference. */
    public d_2 a() {
        return new d_2(new String[0]);
    }
}
