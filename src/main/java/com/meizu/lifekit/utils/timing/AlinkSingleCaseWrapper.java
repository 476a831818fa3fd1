/*
 * Keeps a list of single-point timing cases in step with ALink through one shared instance. Add
 * and update store the case in flight in changingCase and send it through DeviceRequestHelper.
 * AlinkSingleCaseListener later calls onAddResponse or applyUpdate, which commit that case to
 * timingCases and notify StateListeners. Removals are handed to a TimingCaseQueue whose results
 * arrive through onRemoveSuccess or the listener's failure branch. setSingleTimingCases must
 * supply the list before any response is handled.
 */
package com.meizu.lifekit.utils.timing;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.business.alink.ALinkBusiness;
import com.aliyun.alink.business.alink.ALinkResponse;
import com.meizu.lifekit.entity.alink.SingleTimingCase;

import java.util.ArrayList;
import java.util.List;

public class AlinkSingleCaseWrapper {
        /**
         * Replaced by each removeSingleTimingCases call; the listener reports removal outcomes to
         * whichever queue is current.
         */
        TimingCaseQueue singleCaseRequest;
        List<SingleTimingCase> timingCases;
        /**
         * Copies a server case onto a local one. The name is kept when the copy has none, and
         * repeat days are added or removed so they end up exactly equal to copyCase's days.
         */
        public static  void copySingleTimingCase(SingleTimingCase copyCase, SingleTimingCase originCase){
                originCase.setId(copyCase.getId());
                originCase.setUuid(copyCase.getUuid());
                originCase.setCreator(copyCase.getCreator());
                originCase.setIsTimingCaseWork(copyCase.isTimingCaseWork());
                if(copyCase.getName()!=null){
                        originCase.setName(copyCase.getName());
                }
                for(int i=1;i<=7;i++){
                       if(copyCase.isRepeat(i)){
                                originCase.addWeekDays(i);
                        }else {
                               originCase.removeWeekDays(i);
                       }
                }
                originCase.setActionParams(copyCase.getActionParams());
                originCase.setHour(copyCase.getHour());
                originCase.setMinute(copyCase.getMinute());
        }

        SingleTimingCase findSingleTimingCase(String id){
                for(SingleTimingCase singleTimingCase:timingCases){
                        String tCaseId=singleTimingCase.getId();
                        if(tCaseId !=null&&tCaseId.equals(id)){
                                return singleTimingCase;
                        }
                }
                return null;
        }
        private static AlinkSingleCaseWrapper instance;
        public static AlinkSingleCaseWrapper getInstance(){
                if(instance==null){
                        synchronized (AlinkCaseWrapper.class){
                                if(instance==null){
                                        instance=new AlinkSingleCaseWrapper();
                                }
                        }
                }
                return instance;
        }
        String logTag="AlinkSingleCaseWrapper";
        List<StateListener> listeners=new ArrayList<StateListener>();
        ALinkBusiness.IListener listener=new AlinkSingleCaseListener(this);

        /**
         * A null response skips reading the id, so changingCase keeps whatever id it had;
         * otherwise the id comes from result.data.id. The case is then appended, so it must still
         * be the case passed to addSingleTimingCase.
         */
        void onAddResponse(ALinkResponse response){
                if(response!=null){
                        JSONObject result = ALinkResponse.getJSONObject(response).getJSONObject("result").getJSONObject("data");
                        changingCase.setId(result.getString("id"));
                }
                timingCases.add(changingCase);
                for(StateListener listener:listeners){
                	listener.onIdle();
                }
        }

        /**
         * Holds the case most recently passed to add or update. The response handlers read it, so
         * it must still be that case when the response arrives.
         */
        private SingleTimingCase changingCase;

        /**
         * Finds the stored case with changingCase's id and overwrites it with the edited values,
         * so the local copy changes only after the server accepts the update.
         */
        final void applyUpdate(){
                SingleTimingCase stc = findSingleTimingCase(changingCase.getId());
                copySingleTimingCase(changingCase, stc);
                for(StateListener listener:listeners){
                	listener.onIdle();
                }
        }

        final void onRemoveSuccess(){
        		singleCaseRequest.onResult(true);
        }

        public void addSingleTimingCase(SingleTimingCase singleTimingCase) {
               this.changingCase =singleTimingCase;
               DeviceRequestHelper.addTimingCase(listener,singleTimingCase);
        }

        public void addListener(StateListener listener){
                if(listener!=null&&!listeners.contains(listener)){
                        listeners.add(listener);
                }
        }
        public void querySingleTimingCases(String uuid) {
                DeviceRequestHelper.queryTemplateCases(listener,uuid,"1000201");
        }

        public void setSingleTimingCases(List<SingleTimingCase> singleTimingCases){
                 if(singleTimingCases ==null){
                         throw new AssertionError("changeTimingCases can not be null !");
                 }
                this.timingCases =singleTimingCases;
        }

        public void  updateSingleTimingCase(SingleTimingCase singleTimingCase) {
                this.changingCase=singleTimingCase;
                DeviceRequestHelper.updateSingleTimingCase(listener,singleTimingCase);
        }
        public void removeListener(StateListener listener){
                // Null and unknown listeners are ignored.
                if(listener!=null&&listeners.contains(listener)){
                        listeners.remove(listener);
                }
        }

        public void removeSingleTimingCases(List<SingleTimingCase> singleTimingCases) {
            // Hands the list to a new TimingCaseQueue and starts it. Results return through
            // onRemoveSuccess and the listener's removal failure branch.
            singleCaseRequest = new TimingCaseQueue(this,singleTimingCases);
            singleCaseRequest.start();
        }

}
