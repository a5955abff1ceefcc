/*
 * Drives TransApi and GatewayFeatures against the StandInBackend held by the StandIn rule, setting
 * its failWith field to pick the kind of reply. Both clients take a LifecycleOwner built over a
 * LifecycleRegistry that the test drives by hand; start moves it to RESUMED before every test, and
 * the gateway test later moves it to DESTROYED to check that a pending reply is dropped. The
 * callbacks store whatever they receive in an AtomicReference, and each test waits for that
 * reference to fill before checking the stored object.
 */
package com.oblefen.translation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.oblefen.translation.features.GatewayFeatures;
import com.oblefen.translation.translate.TransApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import standin.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** TransApi's request and reply handling, and GatewayFeatures' error and cancel paths. */
@RunWith(RobolectricTestRunner.class)
public class ClientsTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private StandInBackend backend;
    private LifecycleRegistry lifecycle;
    /**
     * The lambda reads the lifecycle field each time it is asked, so it can be built before start
     * assigns the registry; asking for it before start would return null.
     */
    private final LifecycleOwner owner = () -> lifecycle;

    @Before
    public void start() throws Exception {
        backend = standIn.backend;
        // createUnsafe skips the main-thread check, so the registry can be driven from the test
        // thread.
        lifecycle = LifecycleRegistry.createUnsafe(owner);
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Test
    public void transApiSignsItsRequestAndTurnsErrorRepliesIntoFailures() throws Exception {
        assertEquals(32, TransApi.Companion.sign("hello", "12345").length());
        AtomicReference<Object> outcome = new AtomicReference<>();
        backend.failWith = 500;
        // With failWith at 500 the outcome must come through the failure callback, not the result
        // callback, and be an IOException.
        new TransApi(owner).getTransResult("再见", "zh", "en",
                result -> { outcome.set(result); return Unit.INSTANCE; },
                error -> { outcome.set(error); return Unit.INSTANCE; });
        Ui.waitFor(() -> outcome.get() != null);
        assertTrue(outcome.get() instanceof java.io.IOException);
    }

    @Test
    public void gatewayReportsFailuresAndDropsRepliesAfterCancel() throws Exception {
        File pcm = File.createTempFile("take", ".pcm");
        java.nio.file.Files.write(pcm.toPath(), new byte[64000]);
        GatewayFeatures gateway = new GatewayFeatures(owner);
        AtomicReference<Object> outcome = new AtomicReference<>();
        backend.failWith = 503;
        gateway.voice(pcm, "zh", "en", pair -> { outcome.set(pair); return Unit.INSTANCE; },
                code -> { outcome.set(code); return Unit.INSTANCE; });
        Ui.waitFor(() -> outcome.get() != null);
        // With failWith at 503 the failure callback receives the string code http_503 rather than
        // an exception.
        assertEquals("http_503", outcome.get());

        backend.failWith = 0;
        outcome.set(null);
        gateway.voice(pcm, "zh", "en", pair -> { outcome.set(pair); return Unit.INSTANCE; },
                code -> { outcome.set(code); return Unit.INSTANCE; });
        // The second call is still in flight when the owner is destroyed; after the sleep and the
        // idle the reference must still be null, so a reply that arrives after DESTROYED reaches
        // neither callback.
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        Thread.sleep(300);
        Ui.idle();
        assertNull(outcome.get());
    }
}
