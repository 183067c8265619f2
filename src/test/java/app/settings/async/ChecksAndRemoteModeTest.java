/*
 * Robolectric tests of the scene's periodic battery checks and its remote draw mode, run on an
 * engine started at 360 by 640 with layout mode 1 and draw mode 0. Battery state is fed as the
 * sticky broadcast that StatusProvider reads. The remote test serves a config from a local HTTP
 * server on the port and path of R.string.remote_config_url.
 */
package app.settings.async;

import static android.os.Looper.getMainLooper;
import static com.pelralix.runningdog.TestApp.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pelralix.runningdog.R;
import com.pelralix.runningdog.TestApp;

import app.core.common.util.TimeStamp;

@RunWith(RobolectricTestRunner.class)
public class ChecksAndRemoteModeTest {

    SceneView scene;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        put("LAYOUT_MODE", "1");
        put("DRAW_MODE", "0");
        scene = TestApp.scene(TestApp.startEngine(360, 640));
    }

    /** Waits for the background tasks started so far, then runs what they posted back. */
    static void finishTasks() throws Exception {
        // SERIAL_EXECUTOR runs tasks in order, so once this marker completes, the tasks queued
        // before it have finished; idling the main looper then runs their onPostExecute callbacks.
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(10, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
    }

    void battery(int level, int plugged) throws Exception {
        TestApp.context().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        // a minute ago, so the check interval has passed
        scene.lastCheckTime = new TimeStamp(System.currentTimeMillis() - 61000);
        scene.update();
        finishTasks();
    }

    @Test
    public void checksReportLowBatteryAndPluggedInOnceTheirIntervalPassed() throws Exception {
        // Level 10 on a scale of 100 is 10 percent, under the default light limit of 15, and AC is
        // a non-zero plugged value, so both checks are expected true.
        battery(10, BatteryManager.BATTERY_PLUGGED_AC);
        assertTrue(scene.lightCheckResult);
        assertTrue(scene.heavyCheckResult);

        // 80 percent is above 15 and 0 means unplugged, so both checks are expected false.
        battery(80, 0);
        assertFalse(scene.lightCheckResult);
        assertFalse(scene.heavyCheckResult);

        // a check still in flight is not started again
        scene.lightCheckRunning = true;
        battery(10, 0);
        assertFalse(scene.lightCheckResult);

        // A check interval of -1 turns checks off, and the next update is expected to clear
        // results that were forced to true.
        put("CHECK_INTERVAL", "-1");
        scene.lightCheckResult = scene.heavyCheckResult = true;
        scene.update();
        assertFalse(scene.lightCheckResult || scene.heavyCheckResult);
    }

    @Test
    public void remoteModeIsClearUntilTheConfigArrivesThenTakesItsMode() throws Exception {
        Uri address = Uri.parse(TestApp.context().getString(R.string.remote_config_url));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> {
            byte[] body = "{\"drawMode\": 5}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            scene.update();
            // Before the fetch has finished, draw mode 0 is expected to draw as 2, clear.
            assertEquals(2, scene.drawMode);
            finishTasks();
        } finally {
            server.stop(0);
        }
        scene.update();
        // The served drawMode 5 is snow in Preferences' list, so the snow positions are expected
        // to exist.
        assertEquals(5, scene.drawMode);
        assertNotNull(scene.xSnow);
    }

    @Test
    public void remoteModeStaysClearWhenTheFetchFails() throws Exception {
        // No server is running here, so the fetch fails, the listener is never called and draw
        // mode is expected to stay 2.
        scene.update();
        finishTasks();
        scene.update();
        assertEquals(2, scene.drawMode);
    }
}
