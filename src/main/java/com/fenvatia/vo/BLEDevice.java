/*
 * Describes a Bluetooth device product by device name, product name, description, buy URL and
 * image URL. A static catalogue of these is loaded once, at class initialisation, from the
 * classpath resource device.txt. Each line is split on tabs, and only lines with exactly five
 * fields become entries, keyed by the first field. newInstance looks names up in that catalogue
 * and returns the shared stored object, or null, instead of building a new one. The four UUID
 * constants name the read and write services and their features.
 */
package com.fenvatia.vo;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class BLEDevice {
	public static final String READ_SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb"; //接收器，收蓝牙数据
	public static final String READ_FEATURES_UUID = "0000ffe4-0000-1000-8000-00805f9b34fb";
	public static final String WRITE_SERVICE_UUID = "0000ffe5-0000-1000-8000-00805f9b34fb"; //发送器，发指令给蓝牙
	public static final String WRITE_FEATURES_UUID = "0000ffe9-0000-1000-8000-00805f9b34fb";
	
    private String deviceName;
    private String productName;
    private String productDescription;
    private String productBuyUrl;
    private String productImageUrl;
    /**
     * Filled only by the static block. When device.txt has two lines with the same first field,
     * the later line replaces the earlier entry.
     */
    private static final Map<String, BLEDevice> MAP;
    
    static{
    	MAP=new HashMap<String, BLEDevice>();
    	InputStream in = null;
		InputStreamReader reader = null;
		BufferedReader br=null;
		try {
			in = BLEDevice.class.getClassLoader().getResourceAsStream("device.txt");
			// Decoded as UTF-8 whatever the platform charset is.
			reader = new InputStreamReader(in, "UTF-8");
			br = new BufferedReader(reader);
			String lineTxt = null;
			while ((lineTxt = br.readLine()) != null) {
				// For example, "D1\tN\tP\tB\tI" gives five fields and is stored under "D1". split
				// drops trailing empty strings, so a line whose last field is empty gives four
				// fields and is skipped.
				String[] params = lineTxt.split("\t");
				if(params.length==5){
					MAP.put(params[0], new BLEDevice(params[0], params[1], params[2], params[3], params[4]));
				}
			}
		} catch (FileNotFoundException e) {
			// Read errors are only printed. MAP keeps whatever entries were added before the
			// failure.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    }
    
    public BLEDevice(){};

	public BLEDevice(String deviceName, String productName,
			String productDescription, String productBuyUrl,
			String productImageUrl) {
		super();
		this.deviceName = deviceName;
		this.productName = productName;
		this.productDescription = productDescription;
		this.productBuyUrl = productBuyUrl;
		this.productImageUrl = productImageUrl;
	}

	/**
	 * Returns the object held in the catalogue, so setter calls on it change what later lookups of
	 * the same name return. Unknown names give null.
	 */
	public static BLEDevice newInstance(String deviceName){
		return MAP.get(deviceName);
	}
	
	/**
	 * Compares all five fields, treating two nulls as equal. hashCode uses the same five fields,
	 * so equal objects hash alike.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BLEDevice other = (BLEDevice) obj;
		if (deviceName == null) {
			if (other.deviceName != null)
				return false;
		} else if (!deviceName.equals(other.deviceName))
			return false;
		if (productBuyUrl == null) {
			if (other.productBuyUrl != null)
				return false;
		} else if (!productBuyUrl.equals(other.productBuyUrl))
			return false;
		if (productDescription == null) {
			if (other.productDescription != null)
				return false;
		} else if (!productDescription.equals(other.productDescription))
			return false;
		if (productImageUrl == null) {
			if (other.productImageUrl != null)
				return false;
		} else if (!productImageUrl.equals(other.productImageUrl))
			return false;
		if (productName == null) {
			if (other.productName != null)
				return false;
		} else if (!productName.equals(other.productName))
			return false;
		return true;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getProductBuyUrl() {
		return productBuyUrl;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public String getProductImageUrl() {
		return productImageUrl;
	}

	public String getProductName() {
		return productName;
	}

	@Override
	public int hashCode() {
		// Folds the five field hashes in with multiplier 31, in the same field order each time; a
		// null field counts as 0.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((deviceName == null) ? 0 : deviceName.hashCode());
		result = prime * result
				+ ((productBuyUrl == null) ? 0 : productBuyUrl.hashCode());
		result = prime
				* result
				+ ((productDescription == null) ? 0 : productDescription
						.hashCode());
		result = prime * result
				+ ((productImageUrl == null) ? 0 : productImageUrl.hashCode());
		result = prime * result
				+ ((productName == null) ? 0 : productName.hashCode());
		return result;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setProductBuyUrl(String productBuyUrl) {
		this.productBuyUrl = productBuyUrl;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public void setProductImageUrl(String productImageUrl) {
		this.productImageUrl = productImageUrl;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	@Override
	public String toString() {
		return "BLEDevice [deviceName=" + deviceName + ", productName="
				+ productName + ", productDescription=" + productDescription
				+ ", productBuyUrl=" + productBuyUrl + ", productImageUrl="
				+ productImageUrl + "]";
	}
	
}
