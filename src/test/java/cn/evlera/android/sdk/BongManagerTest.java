package cn.evlera.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.evlera.android.sdk.config.ApiConfig;
import cn.evlera.android.sdk.event.TouchEvent;
import cn.evlera.android.sdk.event.TouchEventListener;
import cn.evlera.android.sdk.event.TouchType;
import cn.evlera.android.sdk.model.bong.BongData;
import cn.evlera.android.sdk.model.bong.BongType;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;
import cn.evlera.android.sdk.model.http.data.DataSyncError;
import cn.evlera.android.sdk.model.http.data.DataSyncState;
import cn.evlera.android.sdk.model.http.data.DataSyncUiListener;
import cn.evlera.android.sdk.model.http.data.ErrorType;
import cn.evlera.android.sdk.utils.HexUtil;

import com.meizu.lifekit.BleAir;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BongManagerTest {
    private Context context;
    private HttpServer server;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BongManager.initialize(context, "app");
        ApiConfig.setHostUrl("http://127.0.0.1:1");
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        BongManager.turnOffTouchEventListen(context);
        BongManager.setScanning(false);
    }

    private void login() {
        AuthInfo info = new AuthInfo(null);
        info.accessToken = "tok";
        info.uid = "u1";
        BongManager.setAndSaveAuthInfo(info);
    }

    @Test
    public void refreshMacStoresTheBandFromTheServerAndSurvivesRestart() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String[] query = new String[1];
        server.createContext("/1/bongInfo/mac", exchange -> {
            query[0] = exchange.getRequestURI().getQuery();
            byte[] body = "{\"code\":0,\"value\":{\"mac\":\"a1b2c3d4e5f6\",\"pid\":101004}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiConfig.setHostUrl("http://127.0.0.1:" + server.getAddress().getPort());
        login();

        assertTrue(BongManager.bongRefreshMacSync());

        assertTrue(query[0].contains("access_token=tok"));
        assertTrue(query[0].contains("uid=u1"));
        BongManager.initialize(context, "app");
        assertEquals("A1:B2:C3:D4:E5:F6", BongManager.getBongUser().getBongMac());
        assertEquals(BongType.getTypeByPid(101004), BongManager.getBongType());
        assertEquals("u1", BongManager.getUid());
    }

    @Test
    public void touchBroadcastReachesTheTouchListenerOnlyWhileScanning() {
        login();
        BongManager.getBongUser().setBongMac("A1:B2:C3:D4:E5:F6");
        final List<TouchEvent> touches = new ArrayList<>();
        BongManager.turnOnTouchEventListen(context, new TouchEventListener() {
            @Override
            public void onTouch(TouchEvent event) {
                touches.add(event);
            }

            @Override
            public void onLongTouch(TouchEvent event) {
            }
        });
        Intent intent = new Intent();
        intent.putExtra("deviceMac", "A1:B2:C3:D4:E5:F6");
        intent.putExtra("touchType", TouchType.DOWN);
        intent.setAction(BongConst.ACTION_EVENT);
        intent.putExtra(BongConst.KEY_EVENT_TYPE, BongDataReceiver.ENVEN_TYPE_BONG_II);

        new BongDataReceiver().onReceive(context, intent);
        assertTrue(touches.isEmpty());

        BongManager.setScanning(true);
        new BongDataReceiver().onReceive(context, intent);
        assertEquals(1, touches.size());
        assertEquals(TouchType.DOWN, touches.get(0).getTouchType());
        assertEquals("A1:B2:C3:D4:E5:F6", touches.get(0).getAddress());
    }

    @Test
    public void vibrateWritesTheVibrateCommandToTheBand() throws Exception {
        BongManager.getBongUser().setBongMac("A1:B2:C3:D4:E5:F6");
        BluetoothDevice band = BleAir.device("A1:B2:C3:D4:E5:F6", "bong");
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(BongConst.UUID_ser_2_bong), 0);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(BongConst.UUID_cha_2_bong),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        final List<String> written = new CopyOnWriteArrayList<>();
        BleAir.serve(band, service, (uuid, value) -> { written.add(HexUtil.encodeHexStr(value)); });

        BongManager.bongVibrate(1, null);
        for (int i = 0; i < 250 && written.isEmpty(); i++) {
            BleAir.advertise(band, new byte[0]);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(BongConst.COM_VIBRATE, written.get(0).toUpperCase());
    }

    @Test
    public void dataSyncRefusesWithoutNetworkOrBinding() {
        final List<DataSyncError> errors = new ArrayList<>();
        DataSyncUiListener l = new DataSyncUiListener() {
            @Override
            public void onError(DataSyncError error) {
                errors.add(error);
            }

            @Override
            public void onStateChanged(DataSyncState state) {
            }

            @Override
            public void onSucess() {
            }
        };
        BongManager.setDataSyncing(true);
        BongManager.bongDataSyncnizedByUpdate(l);
        BongManager.setDataSyncing(false);
        BongManager.bongDataSyncnizedByUpdate(l);
        assertEquals(ErrorType.Already.code, errors.get(0).getCode());
        assertEquals(ErrorType.UnbindError.code, errors.get(1).getCode());
        assertFalse(BongManager.isDataSyncing());
    }

    @Test
    public void bandRecordDecodesIntoTwoMinutesAndStaleRecordsAreDropped() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, -2);
        byte[] record = new byte[16];
        long head = ((long) (c.get(Calendar.MONTH) + 1) << 28) | ((long) c.get(Calendar.DAY_OF_MONTH) << 23)
                | ((long) c.get(Calendar.HOUR_OF_DAY) << 18) | ((long) 30 << 12)
                | (1L << 11) | ((long) (c.get(Calendar.YEAR) - 2000) << 4);
        for (int i = 0; i < 4; i++) record[i] = (byte) (head >>> (24 - 8 * i));
        record[7] = 5;   // step1 low bits; step7 bit adds 128
        record[11] = 9;  // step2

        List<BongData> data = BongCoder.decodeDataBong(record);

        assertEquals(2, data.size());
        assertEquals(133, data.get(0).getStep());
        assertEquals(9, data.get(1).getStep());
        assertEquals(60000L, data.get(1).getDataTime() - data.get(0).getDataTime());

        long old = head & ~(0x3FL << 4) | (1L << 4); // year 2001
        for (int i = 0; i < 4; i++) record[i] = (byte) (old >>> (24 - 8 * i));
        assertNull(BongCoder.decodeDataBong(record));
    }
}
