package com.talririo.publicApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.talririo.jfglibrary.constants.Constants;
import com.talririo.jfglibrary.entity.AlarmInfo;
import com.talririo.jfglibrary.entity.JfgDevice;
import com.talririo.jfglibrary.impl.UdpCmd;
import com.talririo.jfglibrary.interfaces.CallBack;
import com.talririo.jfglibrary.interfaces.GlobleCallBack;
import com.talririo.jfglibrary.interfaces.UdpCallBack;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;
import com.talririo.jfglibrary.udp.Udp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.msgpack.MessagePack;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The camera SDK against a loopback cloud (TCP frames) and a loopback camera (UDP). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JfgCommandTest {

    static ServerSocket cloud;
    static volatile int loginRet;
    static JfgMsgpack.MsgCidSetReq stored;
    static final BlockingQueue<Object> results = new ArrayBlockingQueue<>(10);
    static final CountDownLatch connected = new CountDownLatch(1);

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = new ServerSocket(0);
        Thread t = new Thread(() -> {
            try (Socket s = cloud.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                MessagePack mp = new MessagePack();
                while (true) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    JfgMsgpack.Header h = mp.read(frame, JfgMsgpack.Header.class);
                    if (h.msgId == 1056 || h.msgId == 1058) {
                        JfgMsgpack.MsgDevicesAlarmInfoRsp rsp = new JfgMsgpack.MsgDevicesAlarmInfoRsp();
                        if (h.msgId == 1056) {
                            stored = mp.read(frame, JfgMsgpack.MsgCidSetReq.class);
                            rsp.msgId = 1057;
                        } else {
                            rsp.msgId = 1059;
                        }
                        rsp.cid = stored.cid;
                        rsp.warn_begin_time = stored.warn_begin_time;
                        rsp.warn_end_time = stored.warn_end_time;
                        rsp.warn_week = stored.warn_week;
                        rsp.warn_enable = stored.warn_enable;
                        byte[] b = rsp.toBytes();
                        out.writeInt(b.length);
                        out.write(b);
                        out.flush();
                        continue;
                    }
                    if (h.msgId != 1012) continue;
                    JfgMsgpack.LoginReq req = mp.read(frame, JfgMsgpack.LoginReq.class);
                    JfgMsgpack.LoginRsp rsp = new JfgMsgpack.LoginRsp();
                    rsp.msgId = 1013;
                    rsp.ret = loginRet;
                    rsp.sessid = "session-" + req.account;
                    rsp.account = req.account;
                    byte[] b = rsp.toBytes();
                    out.writeInt(b.length);
                    out.write(b);
                    out.flush();
                }
            } catch (Exception ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        cloud.close();
    }

    static boolean ready;

    static JfgCommand command() throws Exception {
        if (!ready) {
            // an earlier test class may have made the process-wide command for another cloud: start afresh
            java.lang.reflect.Field f = JfgCommand.class.getDeclaredField("cmd");
            f.setAccessible(true);
            f.set(null, null);
            ready = true;
            Context ctx = RuntimeEnvironment.getApplication();
            JfgCommand.initCommand(ctx, new Globle(), LoopbackCameraCloud.nativeLib());
            JfgCommand.getCmd().initJni(new Recorder());
            assertEquals(Boolean.TRUE, results.poll(5, TimeUnit.SECONDS));
            Constants.CONFERENCE_PORT = cloud.getLocalPort();
            JfgCommand.getCmd().connectServer("127.0.0.1");
            assertTrue(connected.await(5, TimeUnit.SECONDS));
        }
        return JfgCommand.getCmd();
    }

    @Test
    public void loginStoresSessionFromCloud() throws Exception {
        JfgCommand cmd = command();
        loginRet = 0;
        cmd.login("alice", "secret", new Recorder());
        assertEquals(Boolean.TRUE, results.poll(5, TimeUnit.SECONDS));
        assertEquals("session-alice", cmd.getUser().getSession());
        for (int i = 0; i < 100 && !cmd.isLogined(); i++) {
            Thread.sleep(20); // the worker thread marks the login just after the callback
        }
        assertTrue(cmd.isLogined());
    }

    @Test
    public void loginErrorTakesTextFromErrorTable() throws Exception {
        JfgCommand cmd = command();
        loginRet = 4;
        cmd.login("bob", "wrong", new Recorder());
        Object[] fail = (Object[]) results.poll(5, TimeUnit.SECONDS);
        String[] errs = cmd.getContext().getResources().getStringArray(com.talririo.jfglibrary.R.array.jfg_error_msg);
        assertArrayEquals(new Object[]{4, errs[4]}, fail);
        for (int i = 0; i < 100 && cmd.isLogined(); i++) {
            Thread.sleep(20);
        }
        assertTrue(!cmd.isLogined());
    }

    @Test
    public void alarmWindowSetThenReadBack() throws Exception {
        JfgCommand cmd = command();
        cmd.getDevices().put("200000000001", new JfgDevice("dog", "200000000001", 0, 1, "1.0"));
        AlarmInfo info = new AlarmInfo();
        info.cid = "200000000001";
        info.startTime = "08:30";
        info.endTime = "23:05";
        info.days = 124;
        info.isEnabled = true;
        cmd.setCidAlarmInfo(info, new Recorder());
        assertEquals(Boolean.TRUE, results.poll(5, TimeUnit.SECONDS));
        cmd.getDevices().get("200000000001").alarmInfo = null;
        cmd.getCidAlarmInfo("200000000001", new Recorder());
        assertEquals(Boolean.TRUE, results.poll(5, TimeUnit.SECONDS));
        AlarmInfo read = cmd.getDevices().get("200000000001").alarmInfo;
        assertEquals("08:30", read.startTime);
        assertEquals("23:05", read.endTime);
        assertEquals(124, read.days);
        assertTrue(read.isEnabled);
        assertTrue(AlarmInfo.isSelectedDay(read.days, 0));
        assertTrue(!AlarmInfo.isSelectedDay(read.days, 6));
    }

    @Test
    public void fpingReturnsCameraIdentity() throws Exception {
        command();
        try (DatagramSocket camera = new DatagramSocket()) {
            Constants.UDP_PROT = camera.getLocalPort();
            BlockingQueue<Object[]> acks = new ArrayBlockingQueue<>(1);
            UdpCmd.getInstace(RuntimeEnvironment.getApplication()).fping("127.0.0.1",
                    (UdpCallBack) acks::add);
            DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
            camera.setSoTimeout(5000);
            camera.receive(p);
            MessagePack mp = new MessagePack();
            assertEquals("f_ping", mp.read(java.util.Arrays.copyOf(p.getData(), p.getLength()), Udp.UdpHeard.class).cmd);
            Udp.FPingAck ack = new Udp.FPingAck();
            ack.cmd = "f_ping_ack";
            ack.cid = "200000123456";
            ack.mac = "AA:BB";
            ack.version = "1.0";
            byte[] b = ack.toBytes();
            camera.send(new DatagramPacket(b, b.length, p.getSocketAddress()));
            assertArrayEquals(new Object[]{"200000123456", "AA:BB", "1.0"}, acks.poll(5, TimeUnit.SECONDS));
        }
    }

    static class Recorder implements CallBack {
        @Override
        public void onSucceed(Object... obj) {
            results.add(Boolean.TRUE);
        }

        @Override
        public void onFailure(Object... obj) {
            results.add(obj);
        }
    }

    static class Globle implements GlobleCallBack {
        @Override public void syncOnLine(String cids, String ver, String ip, int type) { }
        @Override public void syncOffLine(String cids) { }
        @Override public void syncReportSdcard(String cid, boolean isSdcardExit, long max, long full, int type) { }
        @Override public void syncLogOut(int reason) { }
        @Override public void syncDeleteMsg(boolean result, String cid, boolean isDeleteAll, List<Long> successList) { }
        @Override public void pushMsg(JfgMsgpack.MsgPush obj) { }
        @Override public void syncCidDevices(List<JfgMsgpack.MsgSceneData> arrayList) { }
        @Override public void onChangeConnectState(boolean isConnect) {
            if (isConnect) connected.countDown();
        }
    }
}
