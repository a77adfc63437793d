/* Stand-in for the Firebase realtime database: a listener for the value at a reference. */
package com.google.firebase.database;

public interface p {
    void onDataChange(a_2 dataSnapshot);

    void onCancelled(b_2 databaseError);
}
