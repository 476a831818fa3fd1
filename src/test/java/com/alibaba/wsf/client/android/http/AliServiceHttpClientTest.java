package com.alibaba.wsf.client.android.http;

import static org.junit.Assert.assertEquals;

import com.alibaba.wsf.client.android.DefaultAliServiceClientConfig;
import com.alibaba.wsf.client.android.util.PropertyHolder;
import com.squareup.okhttp.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliServiceHttpClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AliServiceHttpClient client() {
        DefaultAliServiceClientConfig config = new DefaultAliServiceClientConfig();
        config.setHost("http://127.0.0.1:18443");
        config.setTempWorkPath(folder.getRoot().getAbsolutePath());
        return new AliServiceHttpClient(config);
    }

    @Test
    public void theQueryOfARequestGoesIntoItsUrl() throws Exception {
        new PropertyHolder(folder.getRoot().getAbsolutePath() + "/session", "session.http").save("s1");
        Request request = client().encode(new HttpRequestBuilder$GETBuilder().path("device/list").query("page=2&size=10").build(), null);
        assertEquals("http://127.0.0.1:18443/device/list?page=2&size=10", request.urlString());
    }

    @Test
    public void aRequestGoesOutBeforeTheServerHasGivenASession() {
        Request request = client().encode(new HttpRequestBuilder$GETBuilder().path("device/list").build(), null);
        assertEquals(null, request.header("sessionId"));
    }
}
