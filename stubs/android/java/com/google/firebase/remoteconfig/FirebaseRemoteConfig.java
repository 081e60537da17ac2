// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), written for this project with only the members the app calls.
package com.google.firebase.remoteconfig;

/**
 * Values come from the Java system property "remoteconfig.<key>". An unset key gives false and
 * "", as before any fetch.
 */
public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCIA = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCIA;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public String getString(String key) {
        return System.getProperty("remoteconfig." + key, "");
    }
}
