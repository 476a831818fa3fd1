package com.meizu.lifekit.devices.alink.cleaningrobot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.aliyun.alink.cloud.AlinkDeviceStandIn;
import com.meizu.lifekit.devices.alink.AlinkCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CleaningRobotConfigActivityTest {

    @Test
    public void robotSetUpFromTheCatalogGetsACardThatOpensItsScreen() throws Exception {
        Intent screen = AlinkCloud.add(2049, AlinkDeviceStandIn.robot("robot-new-1"));
        assertEquals(CleaningRobotActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("robot-new-1", screen.getStringExtra("uuid"));

        Intent card = AlinkCloud.openCard("robot-new-1");
        assertEquals(CleaningRobotActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("robot-new-1", card.getStringExtra("uuid"));
    }
}
