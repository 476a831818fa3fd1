package com.talririo.publicApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.meizu.lifekit.devices.jiafeigou.CameraSignIn;
import com.talririo.jfglibrary.entity.JfgUser;
import com.talririo.jfglibrary.interfaces.CallBack;
import com.talririo.jfglibrary.interfaces.GlobleCallBack;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The camera SDK against the stand-in camera cloud. */
@RunWith(RobolectricTestRunner.class)
public class JfgCommandTest {

    @Test
    public void reLoginWithAnUnknownSessionFailsWithTheErrorTablesText() throws Exception {
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);
        try (CameraSignIn s = new CameraSignIn("200000000001")) {
            JfgCommand.initCommand(RuntimeEnvironment.getApplication(), new Globle(results), CameraSignIn.nativeLib());
            JfgCommand cmd = JfgCommand.getCmd();
            cmd.initJni(new Recorder(results));
            results.poll(5, TimeUnit.SECONDS);
            cmd.connectServer("127.0.0.1");
            results.poll(5, TimeUnit.SECONDS);

            cmd.reLogin(JfgUser.Builder(CameraSignIn.ACCOUNT, "", "no-such-session"), new Recorder(results));
            String[] errs = cmd.getContext().getResources().getStringArray(com.talririo.jfglibrary.R.array.jfg_error_msg);
            assertArrayEquals(new Object[]{3, errs[3]}, (Object[]) results.poll(5, TimeUnit.SECONDS));
            assertFalse(cmd.isLogined());
        }
    }

    static class Recorder implements CallBack {
        final BlockingQueue<Object> results;

        Recorder(BlockingQueue<Object> results) {
            this.results = results;
        }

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
        final BlockingQueue<Object> results;

        Globle(BlockingQueue<Object> results) {
            this.results = results;
        }

        @Override public void syncOnLine(String cids, String ver, String ip, int type) { }
        @Override public void syncOffLine(String cids) { }
        @Override public void syncReportSdcard(String cid, boolean isSdcardExit, long max, long full, int type) { }
        @Override public void syncLogOut(int reason) { }
        @Override public void syncDeleteMsg(boolean result, String cid, boolean isDeleteAll, List<Long> successList) { }
        @Override public void pushMsg(JfgMsgpack.MsgPush obj) { }
        @Override public void syncCidDevices(List<JfgMsgpack.MsgSceneData> arrayList) { }
        @Override public void onChangeConnectState(boolean isConnect) {
            results.add(isConnect);
        }
    }
}
