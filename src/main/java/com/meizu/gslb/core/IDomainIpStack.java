package com.meizu.gslb.core;

import java.io.IOException;

public interface IDomainIpStack {
    ConvertUrlInfo convertUrl(String url);

    boolean handleRequestException(String oldUrl, String newUrl, IOException e);

    boolean handleResponseCode(String oldUrl, String newUrl, int responseCode);
}
