/* Stand-in for Firebase Remote Config (no registry serves it): a type only. */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
}
