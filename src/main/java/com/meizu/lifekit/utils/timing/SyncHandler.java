/*
 * Saves downloaded blood-pressure records on the looper it is given. CloudDataSync gives it its
 * own HandlerThread's looper, so the saving runs off the network callback's thread.
 */
package com.meizu.lifekit.utils.timing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.entity.bloodpressure.BloodPressure;
import com.meizu.lifekit.utils.bloodpressure.BloodPressureRepository;

import java.util.ArrayList;

class SyncHandler extends Handler{

    final CloudDataSync owner;

    SyncHandler(CloudDataSync owner,Looper looper){
        super(looper);
        this.owner = owner;
    }


    @Override
    public void handleMessage(Message msg) {

        switch (msg.what){
            case 1:
                // Unchecked cast: the sender, PageFetchCallback, posts an ArrayList of
                // BloodPressure with what 1. Each record is saved through BloodPressureRepository
                // one at a time.
                ArrayList<BloodPressure> records = (ArrayList<BloodPressure>) msg.obj;
                if (records != null) {
                    for (BloodPressure bd: records) {
                        BloodPressureRepository.saveBloodPressure(bd);
                    }
                }
                break;
            // Any other message code is ignored.
            default:
                break;
        }

    }
}
