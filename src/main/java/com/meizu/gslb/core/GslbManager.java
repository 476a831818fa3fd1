package com.meizu.gslb.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.meizu.gslb.http.GslbCommonRequest;
import com.meizu.gslb.server.GslbServerCache;

import java.io.IOException;
import java.util.Collections;

/** Domain to ip:port resolution through an HTTP-DNS server (form field "domain", answer "ip:port"). */
public class GslbManager implements IDomainIpStack {
    private static GslbManager sInstance;
    private final Context mContext;
    private final String mServerUrl;

    private GslbManager(Context context, String serverUrl) {
        mContext = context.getApplicationContext();
        mServerUrl = serverUrl;
    }

    public static synchronized GslbManager init(Context context, String serverUrl) {
        sInstance = new GslbManager(context, serverUrl);
        return sInstance;
    }

    public static synchronized GslbManager getInstanceOrThrow() {
        if (sInstance == null) {
            throw new IllegalArgumentException("GslbManager not initialised");
        }
        return sInstance;
    }

    @Override
    public ConvertUrlInfo convertUrl(String url) {
        String domain = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(domain)) {
            return new ConvertUrlInfo(null, null, null);
        }
        DomainIpInfo info = GslbServerCache.getServerCache(mContext, domain);
        String ipPort = info != null ? info.mIpPort : null;
        if (ipPort == null) {
            String answer = GslbCommonRequest.request(mServerUrl, Collections.singletonList(new Pair<String, String>("domain", domain)));
            if (answer != null && !TextUtils.isEmpty(answer.trim())) {
                ipPort = answer.trim();
                GslbServerCache.saveServerCache(mContext, domain, NetworkSnapshot.current(mContext), ipPort, null);
            }
        }
        if (ipPort == null) {
            return new ConvertUrlInfo(null, domain, null);
        }
        int at = url.indexOf(domain);
        int end = at + domain.length();
        if (ipPort.contains(":") && end < url.length() && url.charAt(end) == ':') {
            while (end + 1 < url.length() && Character.isDigit(url.charAt(end + 1))) end++;
            end++;
        }
        return new ConvertUrlInfo(url.substring(0, at) + ipPort + url.substring(end), domain, null);
    }

    @Override
    public boolean handleRequestException(String oldUrl, String newUrl, IOException e) {
        GslbServerCache.deleteServerCache(mContext, Uri.parse(oldUrl).getHost());
        return true;
    }

    @Override
    public boolean handleResponseCode(String oldUrl, String newUrl, int responseCode) {
        if (responseCode >= 500) {
            GslbServerCache.deleteServerCache(mContext, Uri.parse(oldUrl).getHost());
            return true;
        }
        return false;
    }
}
