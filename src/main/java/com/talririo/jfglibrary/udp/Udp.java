package com.talririo.jfglibrary.udp;

public final class Udp {
}
