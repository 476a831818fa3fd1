/*
 * WebViewClient for the home banner. Any navigation the banner page starts hides the banner and
 * stores liftkit.banner.clicked as true in the LifeKit_Setting preferences. It then opens the
 * target URL in EmbeddedBrowserActivity through its url extra.
 */
package com.meizu.lifekit.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BannerWebViewClient extends WebViewClient {

    final HomeFragment fragment;

    BannerWebViewClient(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.mRlBanner.setVisibility(View.GONE);
        SharedPreferences preferences = fragment.getActivity().getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("liftkit.banner.clicked", true).apply();
        Intent intent = new Intent(fragment.getActivity(), EmbeddedBrowserActivity.class);
        intent.putExtra("url", url);
        fragment.startActivity(intent);
        // Returning true stops the banner WebView from loading the URL itself.
        return true;
    }
}
