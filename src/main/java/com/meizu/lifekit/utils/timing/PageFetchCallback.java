/*
 * Handles one page of the blood-pressure download started by CloudDataSync.fetchAllPages. A
 * code-200 reply is parsed into BloodPressure records, which are posted to the owner's SyncHandler
 * for saving. The next page number, or -1 after the last page, is written to the owner and to
 * preferences, and fetchAllPages is called again while pages remain. Failures are ignored, so the
 * stored page number is unchanged and the same page is requested next time.
 */
package com.meizu.lifekit.utils.timing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.meizu.lifekit.entity.bloodpressure.BloodPressure;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PageFetchCallback implements ResponseCallback{
        final CloudDataSync owner;
        final Context context;
        final String serial;
        final boolean useSn;
        final SharedPreferences prefs;

        PageFetchCallback(CloudDataSync owner, Context context, String serial, boolean useSn, SharedPreferences sp){
            this.owner = owner;
            this.context = context;
            this.serial = serial;
            this.useSn = useSn;
            this.prefs = sp;
        }

        @Override
        public void onSuccess(String response) {

            try {
                JSONObject OuterJson = new JSONObject(response);
                if(200 == OuterJson.optInt("code")){

                    // getJSONObject and getInt throw when a field is missing; the catch below then
                    // drops the whole page without advancing the page number.
                    JSONObject innerJson = OuterJson.getJSONObject("data");
                    int totalPage = innerJson.getInt("totalPage");
                    int page = innerJson.getInt("page");
                    JSONArray items = innerJson.getJSONArray("items");
                    int count = items.length();
                    ArrayList<BloodPressure> records = new ArrayList<BloodPressure>();
                    for(int idx = 0; idx < count; idx++){
                        JSONObject item = items.optJSONObject(idx);
                        BloodPressure record = com.meizu.lifekit.utils.timing.RequestBuilder.parseBloodPressure(item);
                        // Items that parse to null are skipped; the rest are flagged as uploaded.
                        if (record != null) {
                            record.setUpLoaded(1);
                            records.add(record);
                        }
                    }
                    if (records.size() > 0) {
                        Message msg = this.owner.handler.obtainMessage();
                        // Must match case 1 in SyncHandler, which saves the list on the owner's
                        // background thread; an empty page sends no message.
                        msg.what = 1; // insertion
                        msg.obj = records;
                        this.owner.handler.sendMessage(msg);
                    }


                    // For example, with totalPage 3, page 1 stores 2 and fetches again, while page
                    // 3 stores -1; later calls to fetchAllPages then return at once.
                    if (page < totalPage){
                        this.owner.pageNum = page +1;
                    }else{
                        this.owner.pageNum = -1; //that's all;
                    }
                    // Saved before the recursive call, so an interrupted run resumes from the
                    // stored page.
                    prefs.edit().putInt("sp_key_page_num",this.owner.pageNum).apply();
                    if (page < totalPage){
                        owner.fetchAllPages(context,serial,useSn);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String string) {

        }
    }
