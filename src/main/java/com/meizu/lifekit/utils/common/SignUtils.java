package com.meizu.lifekit.utils.common;

/** Another name the callers use for SignUtil; the members stand there. */
public class SignUtils extends SignUtil {
}
