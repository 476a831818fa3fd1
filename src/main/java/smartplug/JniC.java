/*
 * Stand-in for the plug vendor's native codec (libCommunSmartPlug-jni, not available): plain Java
 * framing with the same entry points. Config data is one packet length per byte (100 + value),
 * ending with 0; heartbeat and replies are plain UTF-8 text.
 */
package smartplug;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class JniC {
    public byte[] PackageHeartData(String mDid) {
        return ("heart%" + mDid).getBytes(StandardCharsets.UTF_8);
    }

    public int[] PackageConfigData(String mSsid, String mPssw, int mConf) {
        byte[] text = (mSsid + "%" + mPssw + "%" + mConf).getBytes(StandardCharsets.UTF_8);
        int[] lengths = new int[text.length + 1];
        for (int i = 0; i < text.length; i++) {
            lengths[i] = 100 + (text[i] & 255);
        }
        return lengths;
    }

    public byte[] AnalyzeRecvData(byte[] mRecvData, int mRecvLen) {
        return Arrays.copyOf(mRecvData, mRecvLen);
    }
}
