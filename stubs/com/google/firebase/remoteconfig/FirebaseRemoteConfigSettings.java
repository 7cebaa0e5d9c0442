// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings and its Builder
// (com.google.firebase.remoteconfig), which no registry serves.
package com.google.firebase.remoteconfig;

/**
 * The stub's fetch ignores this interval; the real client throttles fetches by it.
 */
public class FirebaseRemoteConfigSettings {
    final long minimumFetchIntervalInSeconds;

    FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        long minimumFetchIntervalInSeconds;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
