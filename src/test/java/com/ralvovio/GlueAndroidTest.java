/*
 * Robolectric tests for the thread executors and the media capabilities builder factory.
 */
package com.ralvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GlueAndroidTest {
    @Test
    public void mainThreadExecutorPostsAndDirectExecutorRunsInline() {
        List<String> ran = new ArrayList<>();
        // The main-thread executor posts to the main looper, so the task runs only once that
        // looper is idled.
        ThreadExecutors.mainThreadExecutor().execute(() -> ran.add("main"));
        assertEquals(List.of(), ran);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("main"), ran);
        // The direct executor runs the task at once, on the calling thread.
        ThreadExecutors.directExecutor().execute(() -> ran.add("direct"));
        assertEquals(List.of("main", "direct"), ran);
    }

    @Test
    public void mediaCapabilitiesFactoryGivesAnEmptyBuilder() {
        // A builder given nothing lists no supported video MIME types.
        assertTrue(ApplicationMediaCapabilitiesFactory.createBuilder().build().getSupportedVideoMimeTypes().isEmpty());
    }
}
