package com.zenrimex.cyvabex.oss;

import com.zenrimex.cyvabex.LoggedIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.exception.JTException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * An upload through the app's OSS helper: the app server (a MockWebServer here) names the storage
 * and the object path, the S3 stand-in copies the file into its folder on this machine, and the
 * object's URL is exchanged at the server for the encrypted one the app keeps. A refused getOSS
 * uploads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class JTOSSManagerTest {

    private MockWebServer server;

    @Before
    public void start() {
        // This test's process start (androidx.startup's initializers run once per test JVM otherwise).
        LoggedIn.boot();
        server = ApiServer.get();
    }

    /**
     * The worker threads run while the test waits; the (paused) main clock then moves on before the
     * main thread takes their callbacks, so an upload lasts a measurable time.
     */
    private static <T> void await(TestObserver<T> observer) {
        for (int i = 0; i < 100 && observer.errorCount() == 0 && observer.completions() == 0; i++) {
            observer.awaitTerminalEvent(50, TimeUnit.MILLISECONDS);
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), "a small photo".getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void uploadLandsInLocalFolder() throws Exception {
        File photo = photo();
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"ossList\":[{\"provider\":\"aws\","
                + "\"endPoint\":\"s3.us-west-2.amazonaws.com\",\"accessKeyId\":\"AK\",\"accessKeySecret\":\"SK\","
                + "\"securityToken\":\"TK\",\"bucketName\":\"media\",\"absolutePath\":\"im/u1/photo.jpg\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"url\":\"oss://aws/e1\"}}"));

        TestObserver<OSSResponse> upload = JTOSSManager.Companion.upload("im", photo.getPath(), "jpg", 0).test();
        await(upload);

        upload.assertNoErrors().assertComplete();
        OSSResponse done = upload.values().get(upload.valueCount() - 1);
        assertEquals(100, done.getPercent());
        assertEquals("oss://aws/e1", done.getUriString());
        assertTrue(done.isEncrypted());
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "s3/media/im/u1/photo.jpg");
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(stored.toPath()));

        RecordedRequest getOss = server.takeRequest();
        assertEquals("/file/v3/getOSS", getOss.getPath());
        assertTrue(getOss.getBody().readUtf8().contains("\"usage\":\"im\""));
        RecordedRequest encrypt = server.takeRequest();
        assertEquals("/file/v3/encryptOSS", encrypt.getPath());
        assertTrue(encrypt.getBody().readUtf8().contains("https://media.s3.us-west-2.amazonaws.com/im/u1/photo.jpg"));
    }

    @Test
    public void refusedGetOssUploadsNothing() throws Exception {
        File photo = photo();
        server.enqueue(new MockResponse().setBody("{\"result\":-2,\"reason\":\"refused\"}"));

        TestObserver<OSSResponse> upload = JTOSSManager.Companion.upload("im", photo.getPath(), "jpg", 0).test();
        await(upload);

        upload.assertNoValues();
        upload.assertError(e -> e instanceof JTException && ((JTException) e).getReason() == -2);
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "s3").exists());
        assertEquals("/file/v3/getOSS", server.takeRequest().getPath());
        assertEquals(null, server.takeRequest(0, TimeUnit.MILLISECONDS));
    }
}
