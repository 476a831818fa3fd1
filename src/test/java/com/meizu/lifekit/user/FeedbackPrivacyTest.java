package com.meizu.lifekit.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.MainScreen;
import com.meizu.lifekit.R;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPrivacyTest {

    private Intent openRow(int rowId) {
        LifeKitActivity main = MainScreen.person();
        main.findViewById(rowId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void privacyRowShowsThePolicyPage() {
        Intent intent = openRow(R.id.relative_layout_privacy_clause);
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals("http://api-server.example//page/v1/privacy.html",
                shadowOf((WebView) privacy.findViewById(R.id.privacy_wv)).getLastLoadedUrl());
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsWrittenText() throws Exception {
        Intent intent = openRow(R.id.relative_layout_option_back);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        feedback.findViewById(R.id.tv_function).performClick();
        assertEquals(feedback.getString(R.string.feedback_null), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        StringBuilder received = new StringBuilder();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/feedback", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.append(exchange.getRequestURI().getHost()).append(' ')
                        .append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] body = "{\"status\": 200}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            ((EditText) feedback.findViewById(R.id.feedback_content)).setText("lamp stays off");
            feedback.findViewById(R.id.tv_function).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            for (int i = 0; i < 200 && !feedback.isFinishing(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
        assertTrue(received.toString(), received.toString().startsWith("api-server.example "));
        assertTrue(received.toString(), received.toString().contains("content=lamp+stays+off"));
        assertTrue(feedback.isFinishing());
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }
}
