package smartplug;

public class JniC {
    static {
        System.loadLibrary("CommunSmartPlug-jni");
    }
    public native byte[] PackageHeartData(String mDid);
    public native int[]  PackageConfigData(String mSsid , String mPssw, int mConf);
    public native byte[] AnalyzeRecvData(byte[] mRecvData, int mRecvLen);
}
