package com.pelretia.units;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.pelretia.app.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 本地文件路径及图片加载。Files live under <external storage>/pelretia: photo/ for the user's
 * photos, temp/ for the picker's working files, data/ for saved data.
 */
public class FileHelper {

    /**
     * The root folder. It stays null until initFileHelper runs, and every path getter builds on
     * it.
     */
    private static File sRoot;

    /** Called from AppContext.onCreate before any context is reachable, so the root is Environment based. */
    public static void initFileHelper() {
        sRoot = new File(Environment.getExternalStorageDirectory(), "pelretia");
        dir("photo");
        dir("temp");
        dir("data");
    }

    /**
     * Returns the absolute path of a sub-folder of the root and creates it when absent. If the
     * root is unset it calls initFileHelper first; that calls dir again with sRoot already set, so
     * the two do not loop.
     */
    private static String dir(String name) {
        if (sRoot == null) {
            initFileHelper();
        }
        File d = new File(sRoot, name);
        if (!d.exists()) {
            d.mkdirs();
        }
        return d.getAbsolutePath();
    }

    /**
     * For example, uin "1001" and kind "ship" give <root>/photo/1001_ship.jpg. The same uin and
     * kind always give the same name, so a new photo replaces the old file.
     */
    private static String photo(String uin, String kind) {
        return dir("photo") + File.separator + uin + "_" + kind + ".jpg";
    }

    public static String getTempPhotoPath() {
        // A single fixed name, so each new temp photo overwrites the previous one; the same holds
        // for the cut photo below.
        return dir("temp") + File.separator + "temp_photo.jpg";
    }

    public static String getTempPhotoCutPath() {
        return dir("temp") + File.separator + "temp_photo_cut.jpg";
    }

    /** 收藏的政策列表(JSON) */
    public static String getFavoriteFilename() {
        return dir("data") + File.separator + "favorite.json";
    }

    public static String getLargeHeadIconFilename(String uin) {
        return photo(uin, "head_large");
    }

    public static String getSmallHeadIconFilename(String uin) {
        return photo(uin, "head_small");
    }

    public static String getShipPhotoFilename(String uin) {
        return photo(uin, "ship");
    }

    public static String getIdNumberFrontPhotoFilename(String uin) {
        return photo(uin, "idcard_front");
    }

    public static String getIdNumberBackPhotoFilename(String uin) {
        return photo(uin, "idcard_back");
    }

    public static String getTradingLicenseFilename(String uin) {
        return photo(uin, "trading_license");
    }

    public static String getOrganizationCodeCertificateFilename(String uin) {
        return photo(uin, "org_code_cert");
    }

    /** Writes the bitmap as JPEG; false when there is no bitmap or the write fails. */
    public static boolean savePhotoToFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90 of 100; the return value is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        // Returns false for a directory, a missing file or a failed delete.
        return file.isFile() && file.delete();
    }

    public static boolean fileIsExist(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static String readFileSdcardFile(String path) throws IOException {
        // Throws FileNotFoundException for a missing path. The whole file is gathered in memory in
        // 4 KB chunks and decoded once at the end, so a multi-byte UTF-8 character split across
        // two chunks still decodes correctly.
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return new String(bos.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    public static void writeFileSdcardFile(String path, String data) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Truncates any existing file. An IOException from the write reaches the caller after the
        // stream has been closed.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /** Shows a server URL or a local file path in the view; an empty url leaves the view as it is. */
    public static void loadAbsoluteUrlPhoto(Context context, ImageView iv, String url) {
        if (iv == null || url == null || url.isEmpty()) {
            return;
        }
        // The caching options depend on whether url is remote or local; see options.
        ImageLoader.getInstance().displayImage(toUri(url), iv, options(url));
    }

    /** Like loadAbsoluteUrlPhoto, but the view is hidden when the picture cannot be loaded. */
    public static void loadAbsoluteUrlPhotoFailNoShow(Context context, ImageView iv, String url) {
        if (iv == null) {
            return;
        }
        if (url == null || url.isEmpty()) {
            iv.setVisibility(View.GONE);
            return;
        }
        // The listener sets visibility after each load. A null bitmap or a failure hides the view,
        // and a loaded bitmap shows it again, so a view hidden by an earlier call reappears once a
        // picture loads.
        ImageLoader.getInstance().displayImage(toUri(url), iv, options(url), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                view.setVisibility(loadedImage != null ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The user's head icon: the server's big icon of the logged-in user, else the local large
     * head icon saved for this uin; with neither the view is left as it is.
     */
    public static void loadHeaderIcon(Context context, ImageView iv, String uin) {
        String url = null;
        AppContext app = AppContext.getApp();
        // The server icon is used only when uin is the logged-in user's uin. For any other uin, or
        // with no user info, only the local file is tried.
        if (app != null && app.getUserInfo() != null && uin != null && uin.equals(app.getUserInfo().getUin())) {
            url = app.getUserInfo().getIcon_big();
        }
        // Falls back to the local <root>/photo/<uin>_head_large.jpg. If that file is absent too,
        // url stays null and loadAbsoluteUrlPhoto returns without touching the view.
        if (url == null || url.isEmpty()) {
            String local = getLargeHeadIconFilename(uin);
            if (fileIsExist(local)) {
                url = local;
            }
        }
        loadAbsoluteUrlPhoto(context, iv, url);
    }

    private static String toUri(String url) {
        return url.startsWith("/") ? "file://" + url : url;
    }

    private static DisplayImageOptions options(String url) {
        // local files are rewritten in place under the same name, so they are not memory cached
        boolean remote = !url.startsWith("/") && !url.startsWith("file://");
        // considerExifParams makes the loader apply the EXIF orientation, so camera photos are
        // shown upright.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(remote)
                .cacheOnDisc(remote)
                .considerExifParams(true)
                .build();
    }

    /** Turns a picked image Uri (file, media, document) into a file path; null when unknown. */
    @TargetApi(19)
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris (API 19 and up) are resolved by their authority. Any authority other than
        // the two handled below gives null.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Ids look like "primary:DCIM/a.jpg", which gives <external storage>/DCIM/a.jpg.
                // Ids from any volume other than primary, or without a colon, give null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Ids look like "image:42": the prefix picks the media table and the number is
                // looked up as its _id. Any prefix other than video or audio is looked up among
                // images.
                String[] split = docId.split(":");
                Uri contentUri;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split.length > 1 ? split[1] : ""});
            }
            return null;
        }
        // A plain content Uri, for example from a gallery app, is queried directly for its _data
        // column.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Returns the _data value of the first row. It returns null when the query finds no row, when
     * the column is missing (getColumnIndexOrThrow throws and is caught), or on any other
     * exception. The cursor is closed in every case.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
