package com.meizu.gslb.core;

import java.util.Map;

public class ConvertUrlInfo {
    private final String mConvertUrl;
    private final String mOriginalDomain;
    private final Map<String, String> mDomainExtras;

    public ConvertUrlInfo(String convertUrl, String originalDomain, Map<String, String> domainExtras) {
        mConvertUrl = convertUrl;
        mOriginalDomain = originalDomain;
        mDomainExtras = domainExtras;
    }

    public boolean isConvertSuccess() {
        return mConvertUrl != null;
    }

    public String getConvertUrl() {
        return mConvertUrl;
    }

    public String getOriginalDomain() {
        return mOriginalDomain;
    }

    public Map<String, String> getDomainExtras() {
        return mDomainExtras;
    }
}
