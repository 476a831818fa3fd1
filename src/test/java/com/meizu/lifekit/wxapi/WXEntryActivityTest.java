package com.meizu.lifekit.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private WXEntryActivity deliver(int errCode, String errStr) {
        Intent intent = new Intent()
                .putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_baseresp_errstr", errStr);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void shareResultIsToastedAndScreenCloses() {
        WXEntryActivity activity = deliver(0, null);
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        deliver(-2, null);
        assertEquals("Share canceled", ShadowToast.getTextOfLatestToast());
        deliver(-4, null);
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());
        deliver(-3, "send failed");
        assertEquals("send failed", ShadowToast.getTextOfLatestToast());
    }
}
