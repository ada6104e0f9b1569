/*
 * Converts an object to text by Java serialization followed by Base64 without line breaks, and
 * back again. str2Obj reverses obj2Str.
 */
package com.pelretia.units;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serializable object <-> Base64 text, for storing objects in SharedPreferences.
 */
public class SerializableUtil {

    public static String obj2Str(Object obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        try {
            oos.writeObject(obj);
        } finally {
            // Closing flushes ObjectOutputStream's buffer into bos; reading bos before the close
            // could give incomplete bytes.
            oos.close();
        }
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    /** Returns null when the stored class no longer exists. */
    public static Object str2Obj(String str) throws IOException {
        byte[] data;
        try {
            // decode throws IllegalArgumentException on malformed Base64. It is rethrown as
            // IOException so callers deal with a single exception type.
            data = Base64.decode(str, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
        try {
            return ois.readObject();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            ois.close();
        }
    }
}
