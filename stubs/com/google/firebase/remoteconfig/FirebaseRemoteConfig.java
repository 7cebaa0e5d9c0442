// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase.remoteconfig), which
// no registry serves. Its server can't be had: fetch reads the values from the settings file that a run
// or a test names in the system property "remoteconfig.file" (a Java properties file: key=value lines),
// and succeeds when that file can be read; activate makes the fetched values current; getString answers
// from the current values, and "" for a missing key.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    public static final String SETTINGS_FILE_PROPERTY = "remoteconfig.file";

    private static FirebaseRemoteConfig instance;

    private Properties fetched;
    private Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The settings are ignored here; the real call applies them, such as the minimum fetch
     * interval.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(true, null);
    }

    public synchronized Task<Void> fetch() {
        String path = System.getProperty(SETTINGS_FILE_PROPERTY);
        if (path == null) {
            return new Task<>(false, null);
        }
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            values.load(in);
        } catch (IOException e) {
            return new Task<>(false, null);
        }
        fetched = values;
        return new Task<>(true, null);
    }

    /** Makes the last fetched values current; answers whether there were any to make current. */
    public synchronized Task<Boolean> activate() {
        boolean changed = fetched != null;
        if (changed) {
            active = fetched;
            fetched = null;
        }
        return new Task<>(true, changed);
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }
}
