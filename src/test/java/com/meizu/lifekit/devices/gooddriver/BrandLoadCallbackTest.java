package com.meizu.lifekit.devices.gooddriver;

import static org.junit.Assert.assertEquals;

import com.meizu.lifekit.devices.gooddriver.addflow.BrandItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrandLoadCallbackTest {

    @Test
    public void brandsAreListedInPinyinOrder() {
        GoodDriverBrandActivity activity = Robolectric.buildActivity(GoodDriverBrandActivity.class).setup().get();

        new BrandLoadCallback(activity).onSuccess("{\"result\":["
                + "{\"logo\":\"l1\",\"brand\":\"宝马\",\"en\":\"BMW\"},"
                + "{\"logo\":\"l2\",\"brand\":\"Jeep\",\"en\":\"Jeep\"},"
                + "{\"logo\":\"l3\",\"brand\":\"奥迪\",\"en\":\"Audi\"}]}");

        assertEquals(3, activity.brandList.getAdapter().getCount());
        assertEquals("奥迪", ((BrandItem) activity.brandList.getAdapter().getItem(0)).getBrandName());
        assertEquals("宝马", ((BrandItem) activity.brandList.getAdapter().getItem(1)).getBrandName());
        assertEquals("Jeep", ((BrandItem) activity.brandList.getAdapter().getItem(2)).getBrandName());
    }
}
