package com.pelretia.units;

import java.io.File;

/**
 * File or folder size in the unit asked for.
 */
public class FileSizeUtil {
    private static final int SIZETYPE_B = 1;
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /** Size of a file, or of a folder with everything in it; 0 when the path does not exist. */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long size = path == null ? 0 : sizeOf(new File(path));
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024.0;
            case SIZETYPE_MB:
                return size / (1024.0 * 1024.0);
            case SIZETYPE_GB:
                return size / (1024.0 * 1024.0 * 1024.0);
            default:
                return size;
        }
    }

    private static long sizeOf(File f) {
        if (f.isFile()) {
            return f.length();
        }
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                total += sizeOf(c);
            }
        }
        return total;
    }
}
