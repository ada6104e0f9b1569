/*
 * Background worker that makes sure an offline map database exists in the app's files directory. A
 * "Download_map_data" intent is skipped when a preference flag records an earlier verified
 * download. Otherwise an existing file with the expected MD5 is kept, and anything else is deleted
 * and replaced by a blocking download. The flag is set only after a freshly written file passes
 * the same MD5 check, and onDestroy cancels the call held in mShipListOkHttpCall.
 */
package com.pelretia.map.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.map.util.MapMD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadMapOfflineDataService extends IntentService {

    private OkHttpClient mShipListOkHttpClient;
    private Call mShipListOkHttpCall;
    private String mMapDataFilePath;
    private File mMapDataFile;

    public DownloadMapOfflineDataService() {
        super("DownloadMapOfflineDataService");
        // Derives from the shared client, so its other settings carry over and only the three
        // timeouts are overridden. The 30-second read timeout applies to each read, not to the
        // whole file.
        mShipListOkHttpClient = OkHttp3Util.getIntance().newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("Download_map_data".equals(action)) {
                SharedPreferences sp = getSharedPreferences("map_offline_data_db",
                        MODE_PRIVATE);
                boolean isMapDataDownloadComplete = sp.getBoolean("is_map_data_download_complete", false);
                // IntentService handles intents one at a time on a worker thread, so the blocking
                // download below stays off the main thread.
                if (isMapDataDownloadComplete) {
                    return;
                } else {
                    onGetMapData();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isExecuted becomes true once execute() has started, so a download still in progress is
        // cancelled and its pending read fails with an IOException that is caught and printed.
        if (mShipListOkHttpCall != null && mShipListOkHttpCall.isExecuted()) {
            mShipListOkHttpCall.cancel();
            mShipListOkHttpCall = null;
        }
    }

    private void onGetMapData() {
        try {
            String rootPath = getFilesDir().getCanonicalPath();
            String rootPathStr = rootPath + File.separator + "mbgl-offline.db";
            mMapDataFilePath = rootPathStr;
            getFilesDir().mkdirs();

            mMapDataFile = new File(mMapDataFilePath);
            //判断文件是否存在，然后再验证是否是文件，文件完整性
            if (mMapDataFile.exists()) {
                //验证文件MD5值
                if (mMapDataFile.isFile() && MapMD5Utils.checkMD5("63CF4A5B1D37AA953F94F03015C6048B", mMapDataFile)) {
                    //文件存在，且是文件，MD值一样
                    return;
                }
                mMapDataFile.delete();
            }
            final Request request = new Request.Builder()
                    .url("https://downloads.example/cll/mbgl-offline.db")
                    .get()
                    .build();

            mShipListOkHttpCall = mShipListOkHttpClient.newCall(request);
            final Response response = mShipListOkHttpCall.execute();
            if (response == null) {
                return;
            }
            final ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return;
            }
            onSaveMapData(responseBody);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onSaveMapData(@NonNull ResponseBody body) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = body.byteStream();
            File file = new File(mMapDataFilePath);
            fos = new FileOutputStream(file);
            byte[] buf = new byte[2048];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The check runs in finally, even after a failed copy, so a truncated file fails the
            // comparison and the flag stays unset, which lets the next intent retry. The hash is
            // taken before fos is closed, and it still sees every written byte because
            // FileOutputStream writes straight to the file.
            boolean isMapValid = MapMD5Utils.checkMD5("63CF4A5B1D37AA953F94F03015C6048B", mMapDataFile);

            if (isMapValid) {
                //记录，下次如果用户再次启动APP，不再从网络获取，
                SharedPreferences sp = getSharedPreferences("map_offline_data_db", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("is_map_data_download_complete", true);
                editor.apply();
            }

            try {
                if (is != null) is.close();
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }
}
