package com.meizu.lifekit.devices.magicBox;

import static com.meizu.lifekit.devices.alink.AlinkCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.alink.AlinkCloud;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.user.UserGuideActivity;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr;
import com.yunos.lib.tvhelperengine.idc.IDC;
import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection;
import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection.IIdcConnectionListener;
import com.yunos.tv.lib.ali_tvidclib.packet.BaseIdcPacket;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacketFactory;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_ModuleAvailability;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_VConnFin;
import com.yunos.tv.standin.TvBoxStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MagicBoxActivityTest {

    private static void sends(View key, TvBoxStandIn box, int keyCode) throws Exception {
        key.performClick();
        receives(box, keyCode);
    }

    private static void receives(TvBoxStandIn box, int keyCode) throws Exception {
        assertTrue(waitFor(() -> Integer.valueOf(keyCode).equals(box.keys.peek())));
        box.keys.poll();
    }

    private static ActivityController<MagicBoxActivity> openRemoteOf(String mac) {
        return Robolectric.buildActivity(MagicBoxActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MagicBoxActivity.class).putExtra("deviceMac", mac)).setup();
    }

    private static boolean connectedTo(MagicBoxActivity remote, String mac) {
        return remote.rcStatus == DevMgr.DeviceMgrStatus.STATUS_RC_CONNECTED
                && mac.equals(DevMgr.getAdvancedDevMgrInterface().getRemoteControlDevice().getDevInfo().mDevUUID);
    }

    @Test
    public void remoteConnectsItsBoxAndSendsItTheKeys() throws Exception {
        try (TvBoxes boxes = new TvBoxes()) {
            boxes.joinWifi();
            ActivityController<MagicBoxActivity> screen = openRemoteOf("box-bedroom");
            MagicBoxActivity remote = screen.get();
            assertTrue(waitFor(() -> connectedTo(remote, "box-bedroom")
                    && remote.remoteModule.isAvailable()));
            assertEquals(remote.getString(R.string.ryfit_connected), ((TextView) remote.findViewById(R.id.tv_device_status)).getText().toString());

            sends(remote.findViewById(R.id.bt_ok), boxes.bedroom, 23);
            Phone.tapWord((ViewGroup) remote.findViewById(R.id.dpad).getParent(), remote.getString(R.string.konke_key_right));
            receives(boxes.bedroom, 22);
            sends(remote.findViewById(R.id.bt_volume_up), boxes.bedroom, 24);
            sends(remote.findViewById(R.id.bt_volume_down), boxes.bedroom, 25);

            remote.findViewById(R.id.iv_function).performClick();
            assertTrue(boxes.bedroom.keys.isEmpty());
            AlinkCloud.confirm(null);
            assertTrue(waitFor(() -> Integer.valueOf(26).equals(boxes.bedroom.keys.peek())));
            assertTrue(boxes.living.keys.isEmpty());
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void boxEndingAModulesVirtualConnectionLeavesTheRemoteWorking() throws Exception {
        try (TvBoxes boxes = new TvBoxes()) {
            boxes.joinWifi();
            ActivityController<MagicBoxActivity> screen = openRemoteOf("box-bedroom");
            MagicBoxActivity remote = screen.get();
            assertTrue(waitFor(() -> connectedTo(remote, "box-bedroom")
                    && remote.remoteModule.isAvailable()));

            // the box's player module comes online (the app opens no module), then one of its virtual connections ends
            final boolean[] finRead = {false};
            IIdcConnectionListener reader = new IIdcConnectionListener() {
                @Override
                public void onRecvPacket(IdcConnection conn, BaseIdcPacket packet) {
                    finRead[0] |= packet.getPacketID() == IdcPacketFactory.IDC_PACKET_ID_VConnFin;
                }

                @Override
                public void onError(IdcConnection conn) {
                    conn.unregisterConnectionListenerIf(this);
                }
            };
            IdcConnection link = IDC.getInst().acquireRawIdcConnection();
            link.registerConnectionListener(reader);
            IdcPacket_ModuleAvailability online = new IdcPacket_ModuleAvailability();
            online.mModuleName = "{\"name\":\"player\",\"category\":\"media\"}";
            online.mModuleVer = 1;
            online.mModuleID = 7;
            online.mIsOnLine = true;
            boxes.bedroom.send(online);
            IdcPacket_VConnFin fin = new IdcPacket_VConnFin();
            fin.mModuleID = 7;
            boxes.bedroom.send(fin);
            assertTrue(waitFor(() -> finRead[0]));
            link.unregisterConnectionListenerIf(reader);

            sends(remote.findViewById(R.id.bt_ok), boxes.bedroom, 23);
            assertEquals(DevMgr.DeviceMgrStatus.STATUS_RC_CONNECTED, remote.rcStatus);
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void remoteLeftWhileConnectingShowsItsBoxConnectedOnReturn() throws Exception {
        try (TvBoxes boxes = new TvBoxes()) {
            boxes.joinWifi();
            ActivityController<MagicBoxActivity> screen = openRemoteOf("box-bedroom");
            MagicBoxActivity remote = screen.get();
            screen.pause().stop();
            assertTrue(waitFor(() -> DevMgr.getAdvancedDevMgrInterface().getRemoteControlDevice().getDevInfo() != null));
            screen.restart().start().resume();
            assertTrue(waitFor(() -> connectedTo(remote, "box-bedroom")
                    && remote.getString(R.string.ryfit_connected).equals(((TextView) remote.findViewById(R.id.tv_device_status)).getText().toString())));
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void menuRenamesRemovesAndOpensHelp() throws Exception {
        try (TvBoxes boxes = new TvBoxes()) {
            boxes.joinWifi();
            boxes.addFromCatalog();
            ActivityController<MagicBoxActivity> screen = Robolectric.buildActivity(MagicBoxActivity.class, AlinkCloud.openCard("box-living")).setup();
            MagicBoxActivity remote = screen.get();
            assertEquals("Living room box", remote.titleText.getText().toString());

            AlinkCloud.menu(remote, R.string.help);
            Intent help = shadowOf(remote).getNextStartedActivity();
            assertEquals(UserGuideActivity.class.getName(), help.getComponent().getClassName());
            assertEquals("/36/guide", help.getStringExtra("address"));

            AlinkCloud.menu(remote, R.string.rename);
            AlinkCloud.confirm("Hall TV");
            assertTrue(waitFor(() -> "Hall TV".equals(remote.titleText.getText().toString())));
            assertEquals("Hall TV", DataSupport.where("mac=?", "box-living").find(Device.class).get(0).getNickname());

            AlinkCloud.menu(remote, R.string.remove_device);
            AlinkCloud.confirm(null);
            assertTrue(waitFor(remote::isFinishing));
            assertEquals(0, DataSupport.where("devicemac=?", "box-living").count(NewHomeCard.class));
            assertEquals(1, DataSupport.where("devicemac=?", "box-living").count(RemovedDevice.class));
            screen.pause().stop().destroy();
        }
    }
}
