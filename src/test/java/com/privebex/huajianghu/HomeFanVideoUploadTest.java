/*
 * Runs the fan-video upload past its storage and media steps to the final save, using
 * HomeFanVideoJobsTest's form filler and request readers. A custom runner leaves org.apache.http
 * out of Robolectric's instrumented classes, so the test's class path supplies it. StandIn answers
 * the object-storage and media paths, and the test checks the part PUT, the media call and the
 * saved media id.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.concurrent.Callable;

/**
 * Uploading a fan video (home J10) through the served BOS/VOD SDK to the stand-in. Its runner loads org.apache.http
 * from the SDK's httpclient 4.5, as a device does for an app that targets API 28+ (the platform's legacy copy, which
 * Robolectric's android-all holds, is then not on the app's class path).
 */
@RunWith(HomeFanVideoUploadTest.DeviceHttpRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeFanVideoUploadTest {

    /**
     * Works like RobolectricTestRunner, except that classes under org.apache.http. are loaded as
     * they are rather than acquired and instrumented by Robolectric.
     */
    public static class DeviceHttpRunner extends RobolectricTestRunner {
        public DeviceHttpRunner(Class<?> test) throws InitializationError {
            super(test);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http.").build();
        }
    }

    @Before
    public void setUp() throws Exception {
        // Reuses the fan-video tests' reset of StandIn and of the stored user.
        new HomeFanVideoJobsTest().setUp();
    }

    // J10: the video goes to object storage in parts, is handed to VOD with its media id, then registered with outanime_save.
    @Test
    public void uploadFanVideo() throws Exception {
        // One answer for the object path serves the upload's start and its part requests, with the
        // uploadId up-1 that the part PUT must carry.
        StandIn.answer("/v1/k.mp4", "{\"bucket\":\"fan-videos\",\"key\":\"k.mp4\",\"uploadId\":\"up-1\",\"location\":\"/v1/k.mp4\",\"eTag\":\"e\"}");
        StandIn.answer("/v1/media/mda-1", "{\"mediaId\":\"mda-1\"}");
        // The bucket fan-videos becomes the first label of the storage host checked below.
        final Activity form = HomeFanVideoJobsTest.submitUpload("fan-videos");
        assertTrue("saved", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return StandIn.requests().contains("\"path\":\"/outanime/outanime_save\"");
            }
        }));
        String sent = StandIn.requests();
        // (?s) lets .* span lines; the pattern wants a PUT record whose host is that bucket's
        // storage host, whose path is /v1/k.mp4 and whose query holds uploadId up-1.
        assertTrue("a part of 2048 bytes", sent.matches("(?s).*\"method\":\"PUT\",[^}]*\"host\":\"fan-videos\\.bj\\.bcebos\\.com\",\"path\":\"/v1/k\\.mp4\",\"query\":\\{[^}]*\"uploadId\":\"up-1\".*"));
        assertTrue("processed", sent.contains("\"path\":\"/v1/media/mda-1\""));
        // outanime_save must carry the media id that apply_media handed out.
        assertEquals("mda-1", HomeFanVideoJobsTest.sent("/outanime/outanime_save").get("media_id"));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (View w : HomeFanVideoJobsTest.windows()) if (Ui.shows(w, "投稿成功")) return true;
                return false;
            }
        }));
    }
}
