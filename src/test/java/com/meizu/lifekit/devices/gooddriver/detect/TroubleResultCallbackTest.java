package com.meizu.lifekit.devices.gooddriver.detect;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.meizu.lifekit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TroubleResultCallbackTest {

    @Test
    public void faultDetailsShowEachFieldUnderItsLabel() {
        DetectTroubleResultActivity activity = Robolectric.buildActivity(DetectTroubleResultActivity.class).setup().get();

        new TroubleResultCallback(activity).onSuccess("{\"result\":[{\"name\":\"P0133\",\"definitionCn\":\"氧传感器响应慢\","
                + "\"definitionEn\":\"O2 Sensor Slow Response\",\"category\":\"动力系统\",\"information\":\"传感器老化。\","
                + "\"car\":\"\",\"advice\":\"检查传感器\"}]}");

        View row = activity.adapter.getView(0, null, null);
        assertEquals("故障码P0133\nO2 Sensor Slow Response\n中文名称: 氧传感器响应慢\n范畴: 动力系统\n背景知识\n传感器老化。",
                ((TextView) row.findViewById(R.id.tv_trouble_detail)).getText().toString());
    }
}
