package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.aliyun.alink.cloud.AlinkDeviceStandIn;
import com.meizu.lifekit.devices.alink.AlinkCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuntKeyOutletConfigActivityTest {

    @Test
    public void outletSetUpFromTheCatalogIsBoundAndGetsACardThatOpensItsScreen() throws Exception {
        AlinkDeviceStandIn outlet = AlinkDeviceStandIn.outlet("outlet-new-1", "AC:CF:23:44:55:66");
        Intent screen = AlinkCloud.add(2050, outlet);
        assertEquals(HuntKeyOutletActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("AC:CF:23:44:55:66", screen.getStringExtra("mac"));
        assertEquals("home\nsecret-pw", outlet.wifi);
        assertEquals(AlinkCloud.cloud().manager("outlet-new-1") != null, true);

        Intent card = AlinkCloud.openCard("AC:CF:23:44:55:66");
        assertEquals(HuntKeyOutletActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("AC:CF:23:44:55:66", card.getStringExtra("mac"));
    }
}
