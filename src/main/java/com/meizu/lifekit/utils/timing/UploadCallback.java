/*
 * Callback for a blood-pressure upload. After a code-200 reply it marks every record in the sent
 * list as uploaded through BloodPressureRepository. A failure or an unparsable reply leaves all
 * records unmarked.
 */
package com.meizu.lifekit.utils.timing;

import com.meizu.lifekit.entity.bloodpressure.BloodPressure;
import com.meizu.lifekit.utils.bloodpressure.BloodPressureRepository;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UploadCallback implements ResponseCallback {

    final CloudDataSync owner;
    /**
     * Raw list holding the same BloodPressure objects that were serialized into the request body.
     */
    final List records;
    UploadCallback(CloudDataSync owner,List list){
        this.owner = owner;
        this.records = list;
    }
    @Override
    public void onSuccess(String string) {
        try {
            JSONObject OuterJson = new JSONObject(string);
            // The whole batch is marked together: a code-200 reply marks every record, and any
            // other code marks none.
            if(200 == OuterJson.optInt("code")){
                for (Iterator it = records.iterator();it.hasNext();){
                    BloodPressure record = (BloodPressure) it.next();
                    BloodPressureRepository.markUploaded(record);
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String string) {
    }
}
