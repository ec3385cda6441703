/*
 * Stand-in for Tencent's MMKV (the served one ships only Android-device native libraries):
 * each key's Parcelable value is kept as a file under the root folder, so it outlives the process.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;

public class MMKV {
    private static File rootDir;
    private static MMKV defaultMMKV;

    private final File dir;

    private MMKV(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        defaultMMKV = null;
        return rootDir.getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultMMKV == null) {
            defaultMMKV = new MMKV(new File(rootDir, "mmkv.default"));
        }
        return defaultMMKV;
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            Files.write(file(key).toPath(), parcel.marshall());
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (IOException | ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public boolean contains(String key) {
        return file(key).exists();
    }

    public void removeValueForKey(String key) {
        file(key).delete();
    }

    /**
     * This stub keeps one file per key, named by the key's URL-encoded form, where MMKV keeps all
     * keys of an instance in one memory-mapped file.
     */
    private File file(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
