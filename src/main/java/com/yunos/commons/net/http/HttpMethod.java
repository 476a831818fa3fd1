package com.yunos.commons.net.http;

public enum HttpMethod {
    Get, Post
}
