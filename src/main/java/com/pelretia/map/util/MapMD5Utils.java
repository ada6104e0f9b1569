/*
 * Compares a file's MD5 digest, as lowercase hex, with an expected hex string, ignoring case.
 * checkMD5 gives false for an empty expected value, a null file or a file that cannot be opened,
 * but a read error during hashing surfaces as a RuntimeException.
 */
package com.pelretia.map.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MapMD5Utils {

    private MapMD5Utils() {

    }

    public static boolean checkMD5(final String md5, final File dataFile) {
        if (TextUtils.isEmpty(md5) || dataFile == null) {
            return false;
        }

        final String calculatedDigest = calculateMD5(dataFile);
        if (calculatedDigest == null) {
            return false;
        }

        return calculatedDigest.equalsIgnoreCase(md5);
    }


    private static String calculateMD5(final File updateFile) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        InputStream is;
        try {
            is = new FileInputStream(updateFile);
        } catch (FileNotFoundException e) {
            return null;
        }

        final byte[] buffer = new byte[8192];
        int read;
        try {
            // read returns -1 at end of file, so an empty file hashes zero bytes and yields the
            // digest of empty input.
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            final byte[] md5sum = digest.digest();
            final BigInteger bigInt = new BigInteger(1, md5sum);
            // BigInteger drops leading zero bytes, so a digest starting with 0x0A prints only 31
            // hex digits. %32s pads it with a space, and replace turns that space into a zero.
            return String.format("%32s", bigInt.toString(16)).replace(' ', '0');
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
