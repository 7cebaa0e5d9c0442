/*
 * Holds six editor configs and saves each one as a Base64 string in SharedPreferences. The
 * constructor loads every config through restore from PreferenceStore.preferences, and store
 * writes one back under its key. serialize and restore are inverses: a Parcelable is written into
 * a Parcel, marshalled to bytes and Base64-encoded, and restore decodes, unmarshals and reads it
 * back. A failed read falls back to a default object from the caller, so every field holds a
 * non-null config after construction.
 */
package app.editor;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import app.editor.config.CameraConfig;
import app.editor.config.CompressConfig;
import app.editor.config.ExportConfig;
import app.editor.config.FaceuConfig;
import app.editor.config.TrimConfig;
import app.editor.config.UiConfig;
import app.editor.util.PreferenceStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Stores and persists editor configs as Parcelable in SharedPreferences
 */
public class ConfigStore {
    /**
     * These fields are public and mutable; a change stays in memory until it is passed to store
     * with the matching key.
     */
    public ExportConfig exportConfig;
    public UiConfig uiConfig;
    public CameraConfig cameraConfig;
    public CompressConfig compressConfig;
    public TrimConfig trimConfig;
    public FaceuConfig faceuConfig;

    /**
     * Each key is read on its own, so one bad entry resets only its own config to the default. A
     * null PreferenceStore.preferences gives defaults for all six.
     */
    public ConfigStore() {
        exportConfig = restore(PreferenceStore.preferences,
                "export_configuration_key", new ExportConfig(new ExportConfig.Builder(), null));
        uiConfig = restore(PreferenceStore.preferences,
                "ui_configuration_key", new UiConfig(new UiConfig.Builder(), null));
        cameraConfig = restore(PreferenceStore.preferences,
                "camera_configuration_key", new CameraConfig(new CameraConfig.Builder()));
        compressConfig = restore(PreferenceStore.preferences,
                "compress_configuration_key", new CompressConfig(new CompressConfig.Builder()));
        trimConfig = restore(PreferenceStore.preferences,
                "trim_configuration_key", new TrimConfig(new TrimConfig.Builder()));
        faceuConfig = restore(PreferenceStore.preferences,
                "faceu_configuration_key", new FaceuConfig());
    }

    public static <T extends Parcelable> String serialize(T config) throws IOException {
        Parcel parcel = Parcel.obtain();
        // writeParcelable records the class name ahead of the data, which lets readParcelable in
        // restore find the right creator.
        parcel.writeParcelable(config, 0);
        byte[] bytes = parcel.marshall();
        // The marshalled bytes are copied out before recycle returns the Parcel to its pool.
        parcel.recycle();

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Base64OutputStream os64 = new Base64OutputStream(os, Base64.DEFAULT);
        os64.write(bytes);
        // close flushes the final Base64 block and its padding into os, so it has to run before
        // toString reads the buffer.
        os64.close();
        try {
            // toString decodes with the platform default charset; Base64 output is ASCII, so
            // nothing is lost.
            return os.toString();
        } finally {
            os64.close();
            os.close();
        }
    }

    /**
     * Returns defaultValue when sp is null, the key is missing or empty, decoding throws, or the parcel
     * holds null.
     */
    public static <T extends Parcelable> T restore(SharedPreferences sp, String key, T defaultValue) {
        if (sp == null) return defaultValue;
        // getBytes uses the default charset, matching the toString in serialize.
        byte[] bytes = sp.getString(key, "").getBytes();
        if (bytes.length == 0) return defaultValue;

        T result = defaultValue;
        ByteArrayInputStream is = new ByteArrayInputStream(bytes);
        Base64InputStream is64 = new Base64InputStream(is, Base64.DEFAULT);
        Parcel parcel = null;
        try {
            is64.skip(0);
            if (is64.available() > 0) {
                // The buffer is sized from available() and filled by a single read call.
                bytes = new byte[is64.available()];
                is64.read(bytes, 0, bytes.length);
                parcel = Parcel.obtain();
                parcel.unmarshall(bytes, 0, bytes.length);
                // unmarshall leaves the position at the end of the data, so it is reset to 0
                // before the read.
                parcel.setDataPosition(0);
                // The ConfigStore class loader lets readParcelable load the config classes named
                // in the data.
                T config = parcel.readParcelable(ConfigStore.class.getClassLoader());
                if (config != null) {
                    result = config;
                }
            }
        } catch (Exception ignored) {
        } finally {
            // The two streams are closed in separate try blocks, so a failure closing one still
            // lets the other close. The Parcel is recycled only if it was obtained.
            try {
                is.close();
            } catch (IOException ignored) {
            }
            try {
                is64.close();
            } catch (IOException ignored) {
            }
            if (parcel != null) {
                parcel.recycle();
            }
        }
        return result;
    }

    /**
     * A null config removes the key and returns false, and commit() writes synchronously. An
     * IOException from serialize also gives false.
     */
    public static <T extends Parcelable> boolean store(SharedPreferences sp, String key, T config) {
        if (sp == null) return false;

        try {
            if(config == null) {
                sp.edit().remove(key).commit();
                return false;
            } else {
                SharedPreferences.Editor editor = sp.edit();
                // serialize runs before putString, so an IOException skips the commit and leaves
                // the old stored value in place. The boolean from commit is not checked, so true
                // means the config was serialized.
                editor.putString(key, serialize(config));
                editor.commit();
                return true;
            }
        } catch (IOException e) {
        }
        return false;
    }

}
