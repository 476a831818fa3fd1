/*
 * Holds one day's step counts, with location, ranking and upload flags, as a LitePal row that can
 * also travel in an Android Parcel. Hourly counts live in jsonObject under the string keys "0" to
 * "23", and dataJson mirrors it as text. putStepsOfHour, setDataJson and setJsonObject keep the
 * two in step, and the Parcel carries only the text. The object is rebuilt from that text.
 * getTotalSteps and getStepsOfHour read the parsed object. setDate also derives dateKey through
 * TimeFormatter.
 */
package com.meizu.lifekit.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meizu.lifekit.utils.common.LogUtil;
import com.meizu.lifekit.utils.common.TimeFormatter;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class StepCount extends DataSupport implements Parcelable {
    /**
     * These codes are stored in source. SOURCE_PHONE is 0, and the other codes run from 1537 to
     * 1540.
     */
    public static final int SOURCE_BONG_2S = 1539;
    public static final int SOURCE_BONG_2P = 1540;
    public static final int SOURCE_BONG_XX = 1538;
    public static final int SOURCE_PHONE = 0;
    public static final int SOURCE_BONG_X = 1537;
    private long date;
    private String dateKey;

    /**
     * This field must come before dataJson. Field initializers run in order, so dataJson starts as
     * "{}"; swapping them would call toString on null during construction.
     */
    private JSONObject jsonObject = new JSONObject();
    private String dataJson = jsonObject.toString();
    private boolean upload = false;
    private double longitude;
    private double latitude;
    private int provinceID;
    private String cityCode;
    private String address;
    private int rankTotal;
    private int rank;
    private boolean loaded;
    private long rankUpdateTime;
    /**
     * The value starts at -1, which is below any hour key from 0 to 23.
     */
    private int hasUploadedHour = -1;
    private int source;
    private String device;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return this.address;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public String getDataJson() {
        return this.dataJson;
    }

    public long getDate() {
        return this.date;
    }

    public String getDateKey() {
        return this.dateKey;
    }

    public String getDevice() {
        return this.device;
    }

    public int getHasUploadedHour() {
        return this.hasUploadedHour;
    }

    public JSONObject getJsonObject() {
        return this.jsonObject;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public int getProvinceID() {
        return this.provinceID;
    }

    public int getRank() {
        return this.rank;
    }

    public int getRankTotal() {
        return this.rankTotal;
    }

    public long getRankUpdateTime() {
        return this.rankUpdateTime;
    }

    public int getSource() {
        return this.source;
    }

    /**
     * optInt returns 0 when the key is missing or not numeric. A null hour becomes the key "null"
     * and so also reads as 0. This throws if setJsonObject(null) was called.
     */
    public int getStepsOfHour(Integer hour) {
        return this.jsonObject.optInt(String.valueOf(hour));
    }

    // Sums the 24 hourly counts, capping each hour at 50000 steps.
    public int getTotalSteps() {
        int total = 0;
        // jsonObject can be null after setJsonObject(null), in which case the total is 0.
        if (this.jsonObject != null)
            for (int hour = 0; hour < 24; hour++) {
                int steps = this.jsonObject.optInt(String.valueOf(hour));
                // Keys outside 0 to 23 are ignored, and negative counts are added as they are. For
                // {"3":60000,"4":1200}, hour 3 is capped to 50000, so the total is 50000 + 1200 =
                // 51200.
                if (steps > 50000)
                    steps = 50000;
                total += steps;
            }
        return total;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public boolean isUpload() {
        return this.upload;
    }

    public void putLocation(double latitude, double longitude, int provinceID, String cityCode, String address) {
        setLatitude(latitude);
        setLongitude(longitude);
        setProvinceID(provinceID);
        setCityCode(cityCode);
        setAddress(address);
    }

    /**
     * Writing the same hour again replaces its count. A null steps value throws on intValue, and
     * this needs a non-null jsonObject.
     */
    public void putStepsOfHour(Integer hour, Integer steps) {
        try {
            this.jsonObject.put(String.valueOf(hour), steps.intValue());
        } catch (JSONException e) {
            LogUtil.e("JSONException", e.getMessage());
        }
        // The text is refreshed after the put so that the persisted dataJson and the Parcel carry
        // the new hour. Without this line the change would live only in jsonObject.
        this.dataJson = this.jsonObject.toString();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * On a parse failure, dataJson keeps the bad text while jsonObject is reset to empty. From
     * then on, the hourly reads and totals return 0.
     */
    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
        try {
            this.jsonObject = new JSONObject(dataJson);
            return;
        } catch (JSONException e) {
            LogUtil.e("JSONException", e.getMessage());
            this.jsonObject = new JSONObject();
        }
    }

    public void setDate(long date) {
        this.date = date;
        // dateKey is recomputed on every setDate call, so setting dateKey first and the date
        // afterwards overwrites that key.
        setDateKey(TimeFormatter.formatDate(date));
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setHasUploadedHour(int hasUploadedHour) {
        this.hasUploadedHour = hasUploadedHour;
    }

    /**
     * A null object leaves dataJson null too. After that, getTotalSteps returns 0, but
     * getStepsOfHour and putStepsOfHour throw.
     */
    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        this.dataJson = jsonObject != null ? jsonObject.toString() : null;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRankTotal(int rankTotal) {
        this.rankTotal = rankTotal;
    }

    public void setRankUpdateTime(long rankUpdateTime) {
        this.rankUpdateTime = rankUpdateTime;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public String toString() {
        return "StepCount{date=" + this.date + ", dateKey='" + this.dateKey + '\'' + ", jsonObject=" + this.jsonObject + ", dataJson='" + this.dataJson + '\'' + ", upload=" + this.upload + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match createFromParcel exactly, field by field. Booleans go as 1 or
        // 0, and jsonObject itself is not written because dataJson carries the hourly data.
        parcel.writeLong(this.date);
        parcel.writeString(this.dateKey);
        parcel.writeInt(this.upload ? 1 : 0);
        parcel.writeString(this.dataJson);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeInt(this.provinceID);
        parcel.writeString(this.cityCode);
        parcel.writeString(this.address);
        parcel.writeInt(this.rankTotal);
        parcel.writeInt(this.rank);
        parcel.writeInt(this.loaded ? 1 : 0);
        parcel.writeLong(this.rankUpdateTime);
        parcel.writeInt(this.hasUploadedHour);
        parcel.writeInt(this.source);
        parcel.writeString(this.device);
    }

    public static final Parcelable.Creator<StepCount> CREATOR = new Parcelable.Creator<StepCount>() {
        public StepCount createFromParcel(Parcel parcel) {
            StepCount stepCount = new StepCount();
            // setDate derives a dateKey, but the next line overwrites it with the stored key, so
            // the parcelled key wins.
            stepCount.setDate(parcel.readLong());
            stepCount.setDateKey(parcel.readString());
            stepCount.setUpload(parcel.readInt() == 1);
            // Going through setDataJson re-parses the text into jsonObject. Calling setDataJson
            // alone would not do this step, so the hourly reads would see an empty object.
            stepCount.setDataJson(parcel.readString());
            stepCount.setLatitude(parcel.readDouble());
            stepCount.setLongitude(parcel.readDouble());
            stepCount.setProvinceID(parcel.readInt());
            stepCount.setCityCode(parcel.readString());
            stepCount.setAddress(parcel.readString());
            stepCount.setRankTotal(parcel.readInt());
            stepCount.setRank(parcel.readInt());
            stepCount.setLoaded(parcel.readInt() == 1);
            stepCount.setRankUpdateTime(parcel.readLong());
            stepCount.setHasUploadedHour(parcel.readInt());
            stepCount.setSource(parcel.readInt());
            stepCount.setDevice(parcel.readString());
            return stepCount;
        }

        public StepCount[] newArray(int size) {
            return new StepCount[size];
        }
    };
}
