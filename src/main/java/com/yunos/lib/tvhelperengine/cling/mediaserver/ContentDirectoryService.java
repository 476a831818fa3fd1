package com.yunos.lib.tvhelperengine.cling.mediaserver;

/** The content directory service of the local media server. */
public class ContentDirectoryService {
}
