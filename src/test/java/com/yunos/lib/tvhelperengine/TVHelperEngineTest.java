package com.yunos.lib.tvhelperengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.yunos.lib.tvhelperengine.devmgr.DevMgr;
import com.yunos.lib.tvhelperengine.devmgr.DeviceItem;
import com.yunos.lib.tvhelperengine.remotecontrol.RcModule;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcRawPacket_OpCmd_Key;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TVHelperEngineTest {

    @After
    public void tearDown() {
        TVHelperEngine.freeInstIf_meizu();
    }

    @Test
    public void findsBoxOverUpnpConnectsAndSendsKeys() throws Exception {
        try (TvBoxStandIn box = new TvBoxStandIn()) {
            Application app = RuntimeEnvironment.getApplication();
            box.prepareHost(app);

            final List<DeviceItem> added = new ArrayList<DeviceItem>();
            final List<DevMgr.DeviceMgrStatus> statuses = new ArrayList<DevMgr.DeviceMgrStatus>();
            TVHelperEngine.createInst_meizu(app, null);
            final DevMgr.AdvancedDevMgrInterface devMgr = DevMgr.getAdvancedDevMgrInterface();
            devMgr.clearObserverForUIIf();
            devMgr.registerAdvancedListener(new DevMgr.AdvancedDevMgrListener() {
                @Override
                public void onAddDev(DeviceItem item) {
                    added.add(item);
                }

                @Override
                public void onRemoveDev(DeviceItem item) {
                }
            });
            devMgr.setObserverForUI(new DevMgr.DevMgrStatusObserver() {
                @Override
                public void notify(DevMgr.DeviceMgrStatus status, Object arg) {
                    statuses.add(status);
                }
            });
            assertFalse(RcModule.getInst().isAvailable());

            TvBoxStandIn.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !added.isEmpty();
                }
            });
            assertEquals(1, devMgr.getCount());
            assertEquals("Living room box", added.get(0).toString());
            assertEquals("127.0.0.1", added.get(0).getIP());

            devMgr.connectTV(devMgr.getPostionByIP("127.0.0.1"));
            TvBoxStandIn.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return RcModule.getInst().isAvailable();
                }
            });
            assertTrue(statuses.contains(DevMgr.DeviceMgrStatus.STATUS_RC_CONNECTED));

            IdcRawPacket_OpCmd_Key key = new IdcRawPacket_OpCmd_Key();
            key.keyCode = 24;
            key.op = IdcRawPacket_OpCmd_Key.KeyCmdOp.keyClick;
            RcModule.getInst().sendRcPacket(key);
            Integer received = null;
            long end = System.currentTimeMillis() + 10000;
            while (received == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                received = box.keys.poll(50, TimeUnit.MILLISECONDS);
            }
            assertEquals(Integer.valueOf(24), received);
            devMgr.clearObserverForUIIf();
        }
    }
}
