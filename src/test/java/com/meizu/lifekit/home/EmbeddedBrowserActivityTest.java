package com.meizu.lifekit.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.meizu.auth.FlymeAccountStandIn;

@RunWith(RobolectricTestRunner.class)
public class EmbeddedBrowserActivityTest {

    @Test
    public void opensThePassedPageAndKeepsProductLinksInTheAppView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmbeddedBrowserActivity.class)
                .putExtra("url", "http://store.example/lifekit");
        EmbeddedBrowserActivity browser = Robolectric.buildActivity(EmbeddedBrowserActivity.class, intent).setup().get();
        WebView webView = (WebView) browser.findViewById(R.id.webview);
        assertEquals("http://store.example/lifekit", shadowOf(webView).getLastLoadedUrl());

        assertTrue(shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "http://community.vendor.example/product/12"));
        assertEquals("http://community.vendor.example/lifekitapp/product/12", shadowOf(webView).getLastLoadedUrl());
        assertFalse(shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "http://store.example/item/3"));
    }

    @Test
    public void theMallSignInPageGivesTheTokenOverHttps() throws Exception {
        FlymeAccountStandIn flyme = new FlymeAccountStandIn(FlymeAccountStandIn.DEFAULT_PORT);
        flyme.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmbeddedBrowserActivity.class)
                    .putExtra("url", "https://mall.vendor.example/member/index.html");
            WebView webView = (WebView) Robolectric.buildActivity(EmbeddedBrowserActivity.class, intent).setup().get()
                    .findViewById(R.id.webview);
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                    "https://member.vendor.example/login/login.html?appuri=http://mall.vendor.example/member/login.html"));
            assertTrue(Phone.waitFor(() -> shadowOf(webView).getLastLoadedUrl().contains("app_login")));
            assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://mall.vendor.example/member/app_login?token="));
        } finally {
            flyme.stop();
        }
    }

    @Test
    public void theMallSignInLinkCarriesThePageUrlWithItsOwnQuery() throws Exception {
        FlymeAccountStandIn flyme = new FlymeAccountStandIn(FlymeAccountStandIn.DEFAULT_PORT);
        flyme.start();
        try {
            String page = "https://mall.vendor.example/member/item.html?id=3&from=app";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmbeddedBrowserActivity.class).putExtra("url", page);
            WebView webView = (WebView) Robolectric.buildActivity(EmbeddedBrowserActivity.class, intent).setup().get()
                    .findViewById(R.id.webview);
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                    "https://member.vendor.example/login/login.html?appuri=http://mall.vendor.example/member/login.html");
            assertTrue(Phone.waitFor(() -> shadowOf(webView).getLastLoadedUrl().contains("app_login")));
            assertEquals(page, Uri.parse(shadowOf(webView).getLastLoadedUrl()).getQueryParameter("useruri"));
        } finally {
            flyme.stop();
        }
    }
}
