/*
 * Holds the SDK's shared settings. These include mutable flags, string keys for bundles and stored
 * values, device type and product codes, and UUID strings for services, characteristics and a
 * descriptor. It also holds intent actions, command strings and upload status codes. Only the five
 * lowercase UUID fields are changed by a method here: changeBongType copies one of two fixed UUID
 * sets into them, chosen by product id, so code that reads them afterwards sees the set for that
 * device. The other non-final statics are plain public fields that any caller can overwrite, and
 * nothing here synchronizes access to them.
 */
package cn.evlera.android.sdk;

public class BongConst {

	public static boolean isParseBongData = true;//  解析该代码 ，使sdk自动获取数据；
	public static boolean getDataBeforeBind = true; //  绑定 之前 测试未绑定用户数据；
	
	/**
	 * Non-final and public, so its default of 7 holds only until a caller assigns a new value.
	 */
	public static int daysBongCanStore = 7 ;
	
	public static final String BONG_APP_PKG = "com.ginshell.bong";
	
	public static final String KEY_APP_ID = "appid";
	public static final String KEY_APP_KEY = "appkey";
	public static final String KEY_APP_IDS = "appids";
	public static final String KEY_SIGN = "sign";
	public static final String KEY_EXE_TIMES = "exetimes";

	public static final String KEY_T_CODE = "code";
	
	public static final String KEY_T_UID = "uid";
	public static final String KEY_T_REFRESH_TOKEN = "refresh_token";
	public static final String KEY_T_ACCESS_TOKEN = "access_token";
	public static final String KEY_T_SCOPE = "scope";
	public static final String KEY_T_EXPIRES_IN = "expires_in";
	public static final String KEY_T_TOKEN_TYPE = "token_type";
	public static final String KEY_T_REFRESH_TOKEN_EXPIRATION = "refresh_token_expiration";
	public static final String KEY_T_STATE = "state";
	
	public static final String KEY_T_MESSAGE = "message";
	public static final String KEY_T_MAC = "mac";
	public static final String KEY_T_VALUE = "value";
	
	public static final String KEY_USER_ID = "userId";

	public static final String KEY_USER_NAME = "userName";

	public static final String KEY_USER_BIRTHDAY = "birthday";

	public static final String KEY_USER_WEIGHT = "weight";

	public static final String KEY_USER_HEIGHT = "height";

	public static final String KEY_USER_GENDER = "gender";

	/**
	 * The key is the literal string shown, and BongDataReceiver reads the event code under exactly
	 * this key, so a sender must use the same literal.
	 */
	public static final String KEY_EVENT_TYPE = "envenType";
	/**
	 * BongDataReceiver switches on these codes. 1 dispatches a short touch, 2 a long touch and 3
	 * an RSSI reading, and it ignores any other value.
	 */
	public static final int EVENT_YES_TOUCH =1;
	public static final int EVENT_YES_LONG_TOUCH =2;
	public static final int EVENT_RSSI =3;
	public static final int EVENT_DATA_XYZ =3;
	public static final int EVENT_GET_INFO = 4;
	
	public static final String KEY_DEVICE_MAC = "deviceMac";
	public static final String KEY_DEVICE_VERSION = "deviceVersion";

	public static final String KEY_DEVICE_COLOR = "deviceColor";

	public static final String KEY_DEVICE_NAME = "deviceName";

	public static final String KEY_TOUCH_TYPE = "touchType";

	public static final String KEY_TOUCH_INFO = "touch_info";

	public static final String KEY_DEVICE_TYPE = "bongType";

	public static final String KEY_RSSI = "rssi";
	public static final String KEY_TIME = "time";
	

	public static final String KEY_DATA_KEEP = "bong_data_keep";
	public static final String KEY_BONG_USER = "bong_user";
	public static final String KEY_AUTH_INFO = "auth_info";

	public static final String BONG_1 = "bong";
	public static final String BONG_2 ="bong2";
	public static final String BONG_II ="bongII";
	public static final String BONG_X ="bongX";
	public static final String BONG_XX ="bongXX";
	
	/**
	 * changeBongType accepts these product ids. 101001 and 101002 select the first UUID set, and
	 * 101003 and 101004 select the X set.
	 */
	public static final int PID_INT_1 =101001;
	public static final int PID_INT_2 =101002;
	public static final int PID_INT_X =101003;
	public static final int PID_INT_XX =101004;

	
	/**
	 * These type codes run 1 to 4 and are distinct from the PID_INT_ product ids, which
	 * changeBongType takes instead.
	 */
	public static final int TYPE_BONG_1 =1;
	public static final int TYPE_BONG_2 =2;
	public static final int TYPE_BONG_X =3;
	public static final int TYPE_BONG_XX =4;
	
	
	
	/**
	 * These five fields are non-final and start with the same strings as the uppercase
	 * UUID_SER_2_APP group. So before any changeBongType call, they already hold the set that
	 * PID_INT_1 and PID_INT_2 select.
	 */
	public static String UUID_ser_2_app = "0000c1b8-0000-1000-8000-00805f9b34fb";
	public static String UUID_cha_2_app = "0000d3e8-0000-1000-8000-00805f9b34fb";
	public static String UUID_ser_2_bong = "6e40c0a1-b5a3-f393-e0a9-e50e24dcca9e";
	public static String UUID_cha_2_bong = "6e40d0b4-b5a3-f393-e0a9-e50e24dcca9e";
	public static String UUID_descriptor = "00002902-0000-1000-8000-00805f9b34fb";
	
	/**
	 * X devices use one service UUID for both directions; only the send and receive
	 * characteristics differ.
	 */
	public static final String UUID_X_SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca1e";
	public static final String UUID_X_CHAR_SEND = "6e400002-b5a3-f393-e0a9-e50e24dcca1e";
	public static final String UUID_X_CHAR_RECEIVE = "6e400003-b5a3-f393-e0a9-e50e24dcca1e";
	
	public static final String UUID_X_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";
	
	public static final String UUID_SER_2_APP = "0000c1b8-0000-1000-8000-00805f9b34fb";
	public static final String UUID_CHA_2_APP = "0000d3e8-0000-1000-8000-00805f9b34fb";
	public static final String UUID_SER_2_BONG = "6e40c0a1-b5a3-f393-e0a9-e50e24dcca9e";	//	6e40c0a1-b5a3-f393-e0a9-e50e24dcca9e
	public static final String UUID_CHA_2_BONG = "6e40d0b4-b5a3-f393-e0a9-e50e24dcca9e";	// 	6e40d0b4-b5a3-f393-e0a9-e50e24dcca9e
	
	public static final String UUID_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";

	
	
	public static final int TRIGER_NOTHING =0;	
	public static final int TRIGER_CENTER =1;			
	public static final int TRIGER_TOP =2;
	public static final int TRIGER_BOTTOM =3;					
	public static final int TRIGER_LEFT =4;					
	public static final int TRIGER_RIGHT =5;
	public static final int TRIGER_COMMAND =1;
	
    /**
     * Sets the five mutable UUID fields for the given product id. Any other id, including 0,
     * leaves them unchanged, so the earlier selection stays in effect. Example:
     * changeBongType(101003) sets both service fields to UUID_X_SERVICE, the app-side
     * characteristic to UUID_X_CHAR_RECEIVE and the device-side one to UUID_X_CHAR_SEND.
     */
    public static void changeBongType(int type) {

        switch (type) {
        // Both PID_INT_1 and PID_INT_2 assign the same values the fields held at class load, which
        // restores the first set after an X selection.
        case PID_INT_1: {
            UUID_ser_2_app = UUID_SER_2_APP;
            UUID_cha_2_app = UUID_CHA_2_APP;
            UUID_ser_2_bong = UUID_SER_2_BONG;
            UUID_cha_2_bong = UUID_CHA_2_BONG;
            UUID_descriptor = UUID_DESCRIPTOR;

        }
            break;
        case PID_INT_2: {
            UUID_ser_2_app = UUID_SER_2_APP;
            UUID_cha_2_app = UUID_CHA_2_APP;
            UUID_ser_2_bong = UUID_SER_2_BONG;
            UUID_cha_2_bong = UUID_CHA_2_BONG;
            UUID_descriptor = UUID_DESCRIPTOR;

        }
            break;

        case PID_INT_X:
        // After these assignments, control runs on into the default branch, which only breaks, so
        // the X values are what remain.
        case PID_INT_XX: {

            UUID_ser_2_app = UUID_X_SERVICE;
            UUID_cha_2_app = UUID_X_CHAR_RECEIVE;
            UUID_ser_2_bong = UUID_X_SERVICE;
            UUID_cha_2_bong = UUID_X_CHAR_SEND;
            UUID_descriptor = UUID_X_DESCRIPTOR;

        }

        case 0:
        default:
            
            break;
        }
    }
	
	
	public static final String KEY_MSG_SENDER = "msg_sender";
	public static final String KEY_MSG_BODY = "msg_body";
	public static final String KEY_MSG_TYPE = "msg_type";
	public static final String KEY_MSG_SUB_TYPE = "msg_sub_type";

	public static final String PATH_EVENT = "/event";

	/**
	 * BongDataReceiver acts on ACTION_COMMAND and ACTION_EVENT; the other actions are not handled
	 * there.
	 */
	public static final String ACTION_COMMAND ="cn.evlera.android.action.command";
	public static final String ACTION_COMMON ="cn.evlera.android.action.common";
	public static final String ACTION_EVENT ="cn.evlera.android.action.event";
	public static final String ACTION_MSG ="cn.evlera.android.action.msg";
	
	public static final String SCHEME_HOST ="bong://command";
	/**
	 * The value "action" also serves as the bundle key under which BongDataReceiver reads the
	 * command name of an ACTION_COMMAND broadcast.
	 */
	public static final String URI_QUERY_PARAM ="action";
	public static final String URI_COMMAND_RSSI_GET ="rssi_get";
	public static final String URI_COMMAND_RSSI_GET_STOP ="rssi_get_stop";
	public static final String URI_COMMAND_SYNC_DATA ="sync_data";
	public static final String URI_COMMAND_INCONNECTED ="is_connected";
	
	public static final String MSG_TYPE_BONG ="bong_msg";
	public static final String MSG_TYPE_PHONE ="phone_msg";
	public static final String MSG_TYPE_BONG_HI ="bong_msg_hi";
	
	public static final String PHONE_ANDROID ="android phone";
	
	public static final String PKG_BONG ="com.ginshell.bong";
	
	
	
	public static final int UPLOAD_YES =1;				//	上传成功				结果判定
	public static final int UPLOAD_NOT =0;				//	未上传				状态值0
	public static final int UPLOAD_RETRY =-1;			//	上传失败	状态值-1			
	
	
	public static final String PERMISSION_EVENT ="cn.evlera.android.permission.EVENT";
	

	/**
	 * These commands are kept as hexadecimal text; this class never converts them to bytes.
	 */
	public static final String COM_LIGHT ="26FFFFFF30";
	public static final String COM_VIBRATE ="26FFFFFF20";
	public static final String COM_BATTERY ="26FFFFFF10";
	public static final String COM_XYZ_START ="2100FF0010";
	public static final String COM_XYZ_END ="2100FF0020";
	public static final String COM_DATA_SYN_UPDATE ="2000000010";
	public static final String COM_FIRMWIRE_INFO ="2500000001";
	public static final String COM_DATA_SYN_ALL ="20000000110000ffff";
	public static final String COM_DATA_SYN_BY_TIME ="2000000013";
	
	public static final String ID_SPLITOR =",";

	public static final String KEY_X ="X";
	public static final String KEY_Y ="Y";
	public static final String KEY_Z ="Z";

	public static final String PKG_WEIXIN ="com.tencent.mm";
	public static final String PKG_QQ ="com.tencent.mobileqq";
	
	
	public enum MsgSubType { Call, Sms, QQ, Weixi, BongApp}

	
	
	
}
