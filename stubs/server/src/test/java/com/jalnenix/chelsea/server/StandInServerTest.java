package com.jalnenix.chelsea.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StandInServerTest {
    private final OkHttpClient client = new OkHttpClient();
    private StandInServer server;

    @Before
    public void start() throws IOException {
        server = new StandInServer().start();
    }

    @After
    public void shutdown() throws IOException {
        server.shutdown();
    }

    private Response call(Request.Builder request) throws IOException {
        return client.newCall(request.build()).execute();
    }

    private String get(String path) throws IOException {
        try (Response response = call(new Request.Builder().url(server.url() + path))) {
            assertEquals(path, 200, response.code());
            return response.body().string();
        }
    }

    @Test
    public void servesTheConfigurationFilesWithItsOwnUrl() throws IOException {
        assertTrue(server.url().matches("http://[^/]+:\\d+/"));
        String bootstrap = get("bootstrap.multilang.json");
        assertFalse(bootstrap.contains("{{server}}"));
        assertTrue(bootstrap.contains("\"" + server.url() + "content/\""));
        String closestMatch = get("closest.match.json");
        assertTrue(closestMatch.contains("\"matchId\""));
    }

    @Test
    public void answers404WhereThereIsNoFile() throws IOException {
        try (Response response = call(new Request.Builder().url(server.url() + "no/such.json"))) {
            assertEquals(404, response.code());
        }
    }

    @Test
    public void keepsWhatItIsSentAndServesItBack() throws IOException {
        MediaType json = MediaType.get("application/json; charset=utf-8");
        String path = "users/me/profile.json";
        try (Response response = call(new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(json, "{\"name\":\"a\"}")))) {
            assertEquals(200, response.code());
        }
        assertEquals("{\"name\":\"a\"}", get(path));
        try (Response response = call(new Request.Builder().url(server.url() + path)
                .put(RequestBody.create(json, "{\"name\":\"b\"}")))) {
            assertEquals(200, response.code());
        }
        assertEquals("{\"name\":\"b\"}", get(path));
        try (Response response = call(new Request.Builder().url(server.url() + path).delete())) {
            assertEquals(200, response.code());
        }
        try (Response response = call(new Request.Builder().url(server.url() + path))) {
            assertEquals(404, response.code());
        }
    }
}
