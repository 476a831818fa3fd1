/*
 * Connects an Android app to a Bluetooth LE scale service. The constructor binds BluetoothService
 * and registers a GattEventReceiver whose DataReceiver calls back into the package-private
 * handlers here. Incoming frames arrive as arrays of hex byte tokens, which the handlers decode
 * into BodyMeasurement, RecordEntry or plain values and pass to each registered DataListener.
 * Height and age set through sendUserProfile or sendCommand are kept in two pairs of fields, read
 * for BMI and the fit score, and zeroed once results are delivered. Multi-frame records are built
 * across calls in currentRecord, so frames must arrive in order, and several handlers acknowledge
 * each frame with an FA-prefixed hex command.
 */
package com.raldenex.ryfibluetoothlibrary;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.util.Log;

import com.raldenex.ryfibluetoothlibrary.callback.DataListener;
import com.raldenex.ryfibluetoothlibrary.model.BodyMeasurement;
import com.raldenex.ryfibluetoothlibrary.model.RecordEntry;
import com.raldenex.ryfibluetoothlibrary.receiver.GattEventReceiver;
import com.raldenex.ryfibluetoothlibrary.service.BluetoothService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceManager {
	
	static final String TAG = DeviceManager.class.getSimpleName();
	/**
	 * Listeners in registration order. Duplicates are allowed, and each copy is notified.
	 */
	List<DataListener> listeners;
	BluetoothDevice device;
	BluetoothService service;
	/**
	 * Set only by ServiceConnectionImpl once the service initializes. connect does nothing until
	 * then.
	 */
	boolean connected = false;
	private Context context;
	/**
	 * Collects completed records from handleMeasurement until the frame whose strs[1] equals
	 * strs[2] delivers the list and replaces it.
	 */
	private List<BodyMeasurement> records=new ArrayList<BodyMeasurement>();
	/**
	 * Text of the last D0 or B5 frame, which DataReceiver compares against to skip an identical
	 * repeat.
	 */
	String lastData="";
	/**
	 * Filled by handleDetailedRecord. DataReceiver clears it and hands this same list to
	 * listeners.
	 */
	List<RecordEntry> entries=new ArrayList<RecordEntry>();
	/**
	 * Profile values read by handleRecord and zeroed after it notifies listeners.
	 */
	private int age=0;
	private int height=0;
	/**
	 * A separate copy read by handleMeasurement and zeroed only after a full list is delivered, so
	 * the two decoding paths do not clear each other's values.
	 */
	private int sessionAge=0;
	private int sessionHeight=0;
	
	/**
	 * Both objects hold this manager and write its fields from their callbacks.
	 */
	GattEventReceiver receiver = new GattEventReceiver(new DataReceiver(this));
	ServiceConnection serviceConnection = new ServiceConnectionImpl(this);
	
	
	private DecimalFormat bmiFormat;
	
	/**
	 * Binds the service and registers the receiver immediately. Callers must pair this with
	 * unregister to release both.
	 */
	public DeviceManager(Context context){
		this.context=context;
		listeners=new ArrayList<DataListener>();
		bmiFormat=new DecimalFormat("#.#");
		context.bindService(new Intent(context,BluetoothService.class), serviceConnection, Context.BIND_AUTO_CREATE);		
		context.registerReceiver(receiver, createIntentFilter());
	}
	
	public void unregister(){
		context.unregisterReceiver(receiver);
		context.unbindService(serviceConnection);
	}
	
	/**
	 * The device is not stored, so a call made before the service has initialized is dropped
	 * rather than queued.
	 */
	public void connect(BluetoothDevice device){
		if(connected){
			service.connect(device.getAddress());
		}
	}
	
	public void addListener(DataListener listener){
		listeners.add(listener);
	}
	
	/**
	 * Non-numeric strings throw NumberFormatException before anything is sent. The stored values
	 * are truncated but the code is not: "170.5" stores 170 yet encodes (170.5-100)/0.5 = 141.
	 */
	public void sendUserProfile(String sex,String height,String age,String pregnancy){
		this.sessionAge=this.age=(int) Double.parseDouble(age);
		this.sessionHeight=this.height=(int) Double.parseDouble(height);
		// height is sent as half-centimetre steps above 100 cm
		Integer heightCode=(int)((Double.parseDouble(height)-100)/0.5);
		// The profile fields are updated even when no service is bound, so a later record uses
		// them although nothing was sent.
		if(service!=null){
			service.sendCommand("C0",sex, heightCode+"", age, pregnancy);
		}
	}
	
	public void sendCommand(String... cmd){
		// a profile command carries the decimal height and age (see buildCommand) the next record's BMI and score use
		if(cmd.length>3){
			this.sessionHeight=this.height=(int) Double.parseDouble(cmd[2]);
			this.sessionAge=this.age=(int) Double.parseDouble(cmd[3]);
		}
		if(service!=null){
			service.sendCommand(cmd);
		}
	}
	
	public void disconnect(){
		if(service!=null){
			service.disconnect();
		}
	}
	
	/**
	 * Removes only the first occurrence of a listener that was added more than once.
	 */
	public void removeListener(DataListener listener){
		if(listeners.contains(listener)){
			listeners.remove(listener);
		}
	}
	
	
	/**
	 * Builds one record from two D0 frames. A frame whose strs[2] is 1 starts currentRecord with
	 * time, weight, BMI, body fat and visceral fat. Any other frame fills in the rest and notifies
	 * listeners, so the starting frame must come first. Frames shorter than 14 tokens are ignored
	 * without acknowledgement.
	 */
	final void handleRecord(String[] strs){
		if(strs.length<14){
			return;
		}
		if(Integer.parseInt(strs[2],16)==1){
			currentRecord=new BodyMeasurement();
			StringBuilder builder = new StringBuilder();
			// Timestamp bytes are little-endian: tokens 4 to 7 of "01 02 03 04" give "04030201".
			// Values above 7FFFFFFF make parseInt throw.
			builder.append(strs[7]);
			builder.append(strs[6]);
			builder.append(strs[5]);
			builder.append(strs[4]);
			String timeStr=builder.toString();
			Integer time = Integer.valueOf(Integer.parseInt(timeStr,16)).intValue();
			// device time counts seconds from 2000-01-01 00:00 UTC+8
			time+=946656000;
			Date date=new Date((long)time*1000);
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String stringTime=sdf.format(date);
			Log.i("info","time:"+stringTime);
			currentRecord.setTime(stringTime);
			
			builder = new StringBuilder();
			builder.append(strs[8]);
			builder.append(strs[9]);
			// Weight is big-endian tenths: "02 BC" is 700, which gives 70.0.
			Double weight=Integer.parseInt(builder.toString(), 16)/10.0;
			currentRecord.setWeight(""+weight);
			
			// BMI uses height in whole centimetres: 70.0 kg at 170 cm gives 70/28900*10000 =
			// 24.22, formatted as "24.2". With no height set, BMI is left unset.
			if(height>0){
				currentRecord.setBmi(bmiFormat.format(weight/(height*height)*10000));
			}
			
			builder = new StringBuilder();
			builder.append(strs[10]);
			builder.append(strs[11]);
			Double fat=Integer.parseInt(builder.toString(), 16)/10.0;
			currentRecord.setBodyFat(""+fat);
			
			builder = new StringBuilder();
			builder.append(strs[12]);
			builder.append(strs[13]);
			Double visceralFat=Integer.parseInt(builder.toString(), 16)/10.0;
			currentRecord.setVisceralFat(""+visceralFat);
		}
		else{
			StringBuilder builder = new StringBuilder();
			builder.append(strs[4]);
			builder.append(strs[5]);
			Double water=Integer.parseInt(builder.toString(), 16)/10.0;
			currentRecord.setWater(""+water);
			
			builder = new StringBuilder();
			builder.append(strs[6]);
			builder.append(strs[7]);
			Double muscle=Integer.parseInt(builder.toString(), 16)/10.0;
			currentRecord.setMuscle(""+muscle);
			
			builder = new StringBuilder();
			builder.append(strs[8]);
			builder.append(strs[9]);
			// Bone is kept as the raw integer, without the division by ten applied to the
			// neighbouring fields.
			Integer bone=Integer.parseInt(builder.toString(), 16);
			currentRecord.setBone(""+bone);
			
			builder = new StringBuilder();
			builder.append(strs[10]);
			builder.append(strs[11]);
			Double protein=Integer.parseInt(builder.toString(), 16)/10.0;
			currentRecord.setSubcutaneousFat(""+protein);
			
			
			Double biologicalAge=(double)Integer.parseInt(strs[12], 16);
			currentRecord.setBodyAge(""+biologicalAge);
			
			Integer score=Integer.parseInt(strs[13], 16);
			currentRecord.setBmr(""+score);
			// The score reads the BMI string that was stored when the starting frame was decoded.
			if(age>0){
				Double fitScore=calculateScore(biologicalAge,Double.parseDouble(currentRecord.getBmi()),score,age);
				currentRecord.setRyfitIndex(""+fitScore);
			}
			// age and height are reset inside the loop, so they are cleared only when at least one
			// listener is registered.
			for(DataListener listener:listeners){
				listener.onTestDataReceived(currentRecord);
				age=0;
				height=0;
			}
		}
		// Each decoded frame is acknowledged by echoing its first three tokens after FA: D0 02 01
		// sends FAD00201.
		if(service!=null){
			service.sendHexCommand("FA"+strs[0]+strs[1]+strs[2]);
		}
	}
	
	/**
	 * Weights a BMI score, a body-age term and a term comparing the score byte with the real age,
	 * at 0.3, 0.2 and 0.5. Example: BMI 22, body age 20, score 25 and age 25 give bmiScore 100-2*3
	 * = 94, a = 20 and b = 85, so the result is 28.2+4+42.5 = 74.7. All three inputs at zero
	 * return 0.
	 */
	private double calculateScore(double biologicalAge,double bmi,double score,int realAge){		
		double fitScore=0;
		if(biologicalAge==0&&bmi==0&&score==0){
		}
		else{
			double bmiChange=bmi-20;
			double bmiScore=100;
			if(bmiChange==0){
				bmiScore=100;
			}
			else if((bmiChange<0&&bmiChange>=-2)
					||(bmiChange>0&&bmiChange<=4)){
				bmiScore=100-Math.abs(bmiChange)*3;
			}
			else if(bmiChange<-2){
				bmiScore=100-(6+(18-bmiChange-20)*5);
			}
			else{
				bmiScore=100-(12+(bmiChange+20-24)*5);
			}
			
			double a=100-biologicalAge*4;
			
			double b=85-(score-realAge)*2;
			fitScore=0.3*bmiScore+0.2*a+0.5*b;
		}		
		return fitScore;
	}
	
	/**
	 * Record under construction, shared by handleRecord and handleMeasurement. Each starting frame
	 * replaces it.
	 */
	private BodyMeasurement currentRecord;
	/**
	 * Decodes D1 frames in pairs, like handleRecord but chosen by the parity of strs[2]. An odd
	 * part starts currentRecord, and the following even part completes it and appends it to
	 * records instead of notifying. It uses the session height and age, and the list is delivered
	 * when strs[1] equals strs[2].
	 */
	final void handleMeasurement(String[] strs){
		if(strs.length<14){
			return;
		}
		if(Integer.parseInt(strs[2],16)%2==0){
			StringBuilder builder = new StringBuilder();
			builder.append(strs[4]);
			builder.append(strs[5]);
			Double water=Integer.parseInt(builder.toString(), 16)/10.0;
			currentRecord.setWater(""+water);
			
			builder = new StringBuilder();
			builder.append(strs[6]);
			builder.append(strs[7]);
			Double muscle=Integer.parseInt(builder.toString(), 16)/10.0;
			currentRecord.setMuscle(""+muscle);
			
			builder = new StringBuilder();
			builder.append(strs[8]);
			builder.append(strs[9]);
			Integer bone=Integer.parseInt(builder.toString(), 16);
			currentRecord.setBone(""+bone);
			
			
			builder = new StringBuilder();
			builder.append(strs[10]);
			builder.append(strs[11]);
			Double protein=Integer.parseInt(builder.toString(), 16)/10.0;
			currentRecord.setSubcutaneousFat(""+protein);
			
			Double biologicalAge=(double)Integer.parseInt(strs[12], 16);
			currentRecord.setBodyAge(""+biologicalAge);
			
			Integer score=Integer.parseInt(strs[13], 16);
			
			currentRecord.setBmr(""+score);
			// Gated on the session height rather than age, and passes sessionAge, which may still
			// be 0.
			if(sessionHeight>0){
				Double fitScore=calculateScore(biologicalAge,Double.parseDouble(currentRecord.getBmi()),score,sessionAge);
				currentRecord.setRyfitIndex(""+fitScore);
			}
			records.add(currentRecord);
		}
		else{
			currentRecord=new BodyMeasurement();
			StringBuilder builder = new StringBuilder();
			builder.append(strs[7]);
			builder.append(strs[6]);
			builder.append(strs[5]);
			builder.append(strs[4]);
			String timeStr=builder.toString();
			Integer time = Integer.valueOf(Integer.parseInt(timeStr,16)).intValue();
			// device time counts seconds from 2000-01-01 00:00 UTC+8
			time+=946656000;
			
			Date date=new Date((long)time*1000);
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String stringTime=sdf.format(date);
			Log.i("info","time:"+stringTime);
			currentRecord.setTime(stringTime);
			
			builder = new StringBuilder();
			builder.append(strs[8]);
			builder.append(strs[9]);
			Double weight=Integer.parseInt(builder.toString(), 16)/10.0;
			currentRecord.setWeight(""+weight);
			
			if(sessionHeight>0){
				currentRecord.setBmi(bmiFormat.format(weight/(sessionHeight*sessionHeight)*10000));
			}
			
			builder = new StringBuilder();
			builder.append(strs[10]);
			builder.append(strs[11]);
			Double fat=Integer.parseInt(builder.toString(), 16)/10.0;
			currentRecord.setBodyFat(""+fat);
			
			builder = new StringBuilder();
			builder.append(strs[12]);
			builder.append(strs[13]);
			Double visceralFat=Integer.parseInt(builder.toString(), 16)/10.0;
			currentRecord.setVisceralFat(""+visceralFat);
		}
		// The acknowledgement and the end-of-list check both sit inside the null-service guard.
		// Without a bound service, records keeps growing and is not delivered.
		if(service!=null){
			service.sendHexCommand("FA"+strs[0]+strs[1]+strs[2]);
			// Tokens are compared as hex numbers, so 05 and 5 match.
			if(Integer.parseInt(strs[1], 16)==Integer.parseInt(strs[2], 16)){
				for(DataListener listener:listeners){
					listener.onTestDataListReceived(records);
					sessionAge=0;
					sessionHeight=0;
				}
				// A new list is created rather than the old one cleared, so the delivered list is
				// not changed here afterwards.
				records=new ArrayList<BodyMeasurement>();
			}
		}
	}
	
	/**
	 * A frame whose third byte is 0 signals listeners with a null list. Any other value is
	 * ignored.
	 */
	final void handleClearHistory(String[] strs){
		if(strs.length<3){
			return;
		}
		if(Integer.parseInt(strs[2],16)==0){
			for(DataListener listener:listeners){
				listener.onTestDataListReceived(null);
			}
		}
	}
	
	/**
	 * The second token is passed as an integer. Tokens 2 and 3 form big-endian tenths: "01 2C" is
	 * 300, which gives 30.0.
	 */
	final void dispatchTemperature(String[] strs){
		if(strs.length<4){
			return;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(strs[2]);
		builder.append(strs[3]);
		String tem=builder.toString();
		for(DataListener listener:listeners){
			listener.onValueChanged(Integer.parseInt(strs[1],16), Integer.parseInt(tem,16)/10.0);
		}
	}
	
	final void dispatchBattery(String[] strs){
		if(strs.length<3){
			return;
		}
		for(DataListener listener:listeners){
			listener.onLevelChanged(Integer.parseInt(strs[2],16));
		}
	}
	
	/**
	 * A third byte of 1 notifies listeners with null. Otherwise tokens 3 to 5 give the height
	 * code, age and sex. Height is 100 + code*0.5, the inverse of sendUserProfile: code 140 gives
	 * 170, and code 141 gives 170.5, truncated to 170.
	 */
	final void handleSampleEntry(String[] strs){
		if(strs.length<3){
			return;
		}
		if(Integer.parseInt(strs[2],16)==1){
			for(DataListener listener:listeners){
				listener.onUserInfoReceived((RecordEntry)null);
			}
		}
		else{
			if(strs.length<6){
				return;
			}
			Integer heightCm=(int)(100+Integer.parseInt(strs[3],16)*0.5);
			RecordEntry entry=new RecordEntry();
			entry.setAge(Integer.parseInt(strs[4],16)+"");
			entry.setHeight(""+heightCm);
			entry.setSex(Integer.parseInt(strs[5],16)+"");
			for(DataListener listener:listeners){
				listener.onUserInfoReceived(entry);
			}
		}
	}
	
	/**
	 * Appends one entry per B5 frame of seven or more tokens, storing each token as its decimal
	 * value, so token 0B is stored as "11". DataReceiver delivers the list.
	 */
	final void handleDetailedRecord(String[] strs){
		if(strs.length<7){
			return;
		}
		Integer heightCm=(int)(100+Integer.parseInt(strs[4],16)*0.5);
		RecordEntry entry=new RecordEntry();
		entry.setCmdId(Integer.parseInt(strs[0],16)+"");
		entry.setIndex(Integer.parseInt(strs[1],16)+"");
		entry.setNumericalOrder(Integer.parseInt(strs[2],16)+"");
		entry.setAccount(Integer.parseInt(strs[3],16)+"");
		entry.setHeight(""+heightCm);
		entry.setAge(Integer.parseInt(strs[5],16)+"");
		entry.setSex(Integer.parseInt(strs[6],16)+"");
		entries.add(entry);
	}
	
	/**
	 * Values 0 to 3 go to onModeChanged, 4 goes to onUnitChanged, and 5 with at least six tokens
	 * goes to onMessageReceived with tokens 3 to 5 joined as text. Other values are ignored.
	 */
	final void dispatchMode(String[] strs){
		if(strs.length<3){
			return;
		}
		if(Integer.parseInt(strs[2],16)==0){
			for(DataListener listener:listeners){
				listener.onModeChanged(0);
			}
		}
		else if(Integer.parseInt(strs[2],16)==1){
			for(DataListener listener:listeners){
				listener.onModeChanged(1);
			}
		}
		else if(Integer.parseInt(strs[2],16)==2){
			for(DataListener listener:listeners){
				listener.onModeChanged(2);
			}
		}
		else if(Integer.parseInt(strs[2],16)==3){
			for(DataListener listener:listeners){
				listener.onModeChanged(3);
			}
		}
		else if(Integer.parseInt(strs[2],16)==4){
			for(DataListener listener:listeners){
				listener.onUnitChanged(4);
			}
		}
		else if(Integer.parseInt(strs[2],16)==5&&strs.length>5){
			for(DataListener listener:listeners){
				listener.onMessageReceived(new StringBuilder(strs[3]).append(strs[4]).append(strs[5]).toString());
			}
		}
	}
	/**
	 * Passes a third byte of 1 or 0 through and reports any other value as -1. The next three
	 * handlers follow the same pattern.
	 */
	final void dispatchSensorA2(String[] strs){
		if(strs.length<3){
			return;
		}
		if(Integer.parseInt(strs[2],16)==1){
			for(DataListener listener:listeners){
				listener.onHeightChanged(1);
			}
		}
		else if(Integer.parseInt(strs[2],16)==0){
			for(DataListener listener:listeners){
				listener.onHeightChanged(0);
			}
		}
		else{
			for(DataListener listener:listeners){
				listener.onHeightChanged(-1);
			}
		}
	}
	
	final void dispatchSensorA3(String[] strs){
		if(strs.length<3){
			return;
		}
		if(Integer.parseInt(strs[2],16)==1){
			for(DataListener listener:listeners){
				listener.onAgeChanged(1);
			}
		}
		else if(Integer.parseInt(strs[2],16)==0){
			for(DataListener listener:listeners){
				listener.onAgeChanged(0);
			}
		}
		else{
			for(DataListener listener:listeners){
				listener.onAgeChanged(-1);
			}
		}
	}
	
	final void dispatchSensorA0(String[] strs){
		if(strs.length<3){
			return;
		}
		if(Integer.parseInt(strs[2],16)==1){
			for(DataListener listener:listeners){
				listener.onSexChanged(1);
			}
		}
		else if(Integer.parseInt(strs[2],16)==0){
			for(DataListener listener:listeners){
				listener.onSexChanged(0);
			}
		}
		else{
			for(DataListener listener:listeners){
				listener.onSexChanged(-1);
			}
		}
	}
	
	final void dispatchSensorC0(String[] strs){
		if(strs.length<3){
			return;
		}
		if(Integer.parseInt(strs[2],16)==1){
			for(DataListener listener:listeners){
				listener.onResultCode(1);
			}
		}
		else if(Integer.parseInt(strs[2],16)==0){
			for(DataListener listener:listeners){
				listener.onResultCode(0);
			}
		}
		else{
			for(DataListener listener:listeners){
				listener.onResultCode(-1);
			}
		}
	}
	
	/**
	 * The third token, decoded as hex, is passed straight through as an integer.
	 */
	final void dispatchDistance(String[] strs){
		if(strs.length<3){
			return;
		}
		for(DataListener listener:listeners){
			listener.onDurationChanged(Integer.parseInt(strs[2],16));
		}
	}
	
	final void dispatchCalories(String[] strs){
		if(strs.length<3){
			return;
		}
		for(DataListener listener:listeners){
			listener.onWeightChanged(Integer.parseInt(strs[2],16));
		}
	}
	final void dispatchSteps(String[] strs){
		if(strs.length<3){
			return;
		}
		for(DataListener listener:listeners){
			listener.onProgressChanged(Integer.parseInt(strs[2],16));
		}
	}
	/**
	 * Reverses tokens 2 to 7 into a colon-separated address: tokens 11 22 33 44 55 66 give
	 * 66:55:44:33:22:11.
	 */
	void dispatchDeviceAddress(String[] strs){
		if(strs.length<8){
			return;
		}
		StringBuilder builder=new StringBuilder();
		builder.append(strs[7]).append(":");
		builder.append(strs[6]).append(":");
		builder.append(strs[5]).append(":");
		builder.append(strs[4]).append(":");
		builder.append(strs[3]).append(":");
		builder.append(strs[2]);
		String address=builder.toString();
		for(DataListener listener:listeners){
			listener.onAddressReceived(address);
		}
	}
	
	void dispatchHeartRate(String[] strs){
		if(strs.length<3){
			return;
		}
		for(DataListener listener:listeners){
			listener.onStatusChanged(Integer.parseInt(strs[2],16));
		}
	}
	
	/**
	 * Replies to an F8 request with the current time, byte-reversed: an offset of 0x12345678 sends
	 * FAF878563412. Nothing is sent unless the hex has exactly eight digits, meaning an offset of
	 * at least 0x10000000, and a service is bound.
	 */
	final void sendTimeSync(){
		int time=(int) (System.currentTimeMillis()/1000);
		// seconds since 2000-01-01 00:00 UTC+8, sent little-endian
		String strTime=Integer.toHexString(time-946656000).toUpperCase();
		if(strTime!=null&&strTime.length()==8&&service!=null){
			StringBuilder builder=new StringBuilder();
			builder.append("FAF8").append(strTime.substring(6)).append(strTime.substring(4,6)).append(strTime.substring(2,4)).append(strTime.substring(0,2));
			service.sendHexCommand(builder.toString());
		}
	}
	
	/**
	 * Lists the actions the constructor registers the receiver for: the library's four GATT
	 * actions and the system ACTION_UUID broadcast.
	 */
	public IntentFilter createIntentFilter(){
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.raldenex.ryfibluetoothlibrary.le.ACTION_GATT_CONNECTED");
	    intentFilter.addAction("com.raldenex.ryfibluetoothlibrary.le.ACTION_GATT_DISCONNECTED");
	    intentFilter.addAction("com.raldenex.ryfibluetoothlibrary.le.ACTION_GATT_SERVICES_DISCOVERED");
	    intentFilter.addAction("com.raldenex.ryfibluetoothlibrary.le.ACTION_DATA_AVAILABLE");
	    intentFilter.addAction(BluetoothDevice.ACTION_UUID);
		return intentFilter;
	}
}
