/*
 * Runs the offline map download service as the host would after app start. The test takes the
 * started-service Intent the application queued, creates the service, gives it one start command
 * and waits until it stops itself. The stub server's request log counts how often the data file
 * was fetched. A flag in the map_offline_data_db preferences decides whether the service downloads
 * at all.
 */
package com.pelretia.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pelretia.AppTestBase;
import com.pelretia.map.service.DownloadMapOfflineDataService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class DownloadMapOfflineDataServiceTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The Intent AppContext.onCreate sent, run as the host runs a started service. */
    private void startService() throws Exception {
        // Peeking leaves the Intent in the queue.
        Intent intent = shadowOf(app).peekNextStartedService();
        assertEquals(DownloadMapOfflineDataService.class.getName(), intent.getComponent().getClassName());
        // startCommand(0, 1) means no flags and start id 1.
        DownloadMapOfflineDataService service = Robolectric.buildService(DownloadMapOfflineDataService.class, intent)
                .create().startCommand(0, 1).get();
        // The service ends by stopping itself, so this wait returns only once its work is done.
        waitUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    private int downloads() {
        int n = 0;
        // Each logged request path ending in the data file's path counts as one download.
        for (String p : server.log) if (p.endsWith("cll/mbgl-offline.db")) n++;
        return n;
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences("map_offline_data_db", 0);
    }

    @Test
    public void downloadsTheDataFile() throws Exception {
        File file = new File(app.getFilesDir(), "mbgl-offline.db");
        startService();
        assertEquals(1, downloads());
        assertArrayEquals("SQLite format 3\0 offline map tiles".getBytes("ISO-8859-1"), Files.readAllBytes(file.toPath()));
        // the served file is not the one whose checksum the app expects, so it is not marked done
        assertFalse(prefs().getBoolean("is_map_data_download_complete", false));
    }

    @Test
    public void doesNotDownloadOnceMarkedDone() throws Exception {
        // commit writes at once, so the flag is in place before the service starts.
        prefs().edit().putBoolean("is_map_data_download_complete", true).commit();
        startService();
        // With the flag set, the service still stops itself but fetches nothing.
        assertEquals(0, downloads());
    }
}
