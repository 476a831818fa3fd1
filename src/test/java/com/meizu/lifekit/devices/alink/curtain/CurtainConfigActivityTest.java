package com.meizu.lifekit.devices.alink.curtain;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.aliyun.alink.cloud.AlinkDeviceStandIn;
import com.meizu.lifekit.devices.alink.AlinkCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurtainConfigActivityTest {

    @Test
    public void curtainSetUpFromTheCatalogGetsACardThatOpensItsScreen() throws Exception {
        Intent screen = AlinkCloud.add(2051, AlinkDeviceStandIn.curtain("curtain-new-1"));
        assertEquals(CurtainActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("curtain-new-1", screen.getStringExtra("uuid"));

        Intent card = AlinkCloud.openCard("curtain-new-1");
        assertEquals(CurtainActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("curtain-new-1", card.getStringExtra("uuid"));
    }
}
