package com.zenrimex.cyvabex;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

/**
 * The app server for tests: one MockWebServer for the test JVM, since the API client
 * (AwsApiManager) reads its address (cyvabex.api.url) once; each test gets it with no queued
 * answers and no recorded requests left from another test.
 */
public final class ApiServer {
    private static MockWebServer server;

    private ApiServer() {
    }

    public static synchronized MockWebServer get() {
        try {
            if (server == null) {
                server = new MockWebServer();
                server.start();
                System.setProperty("cyvabex.api.url", server.url("").toString().replaceAll("/$", ""));
            }
            server.setDispatcher(new QueueDispatcher());
            while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
                // drop what an earlier test left
            }
            return server;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
