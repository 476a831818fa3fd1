/*
 * Routes ALink responses for the single-point timing wrapper by request method name. Successful
 * adds, updates and removals call back into AlinkSingleCaseWrapper, which updates its list and
 * notifies StateListeners. Removal failures go to the wrapper's TimingCaseQueue. Query results are
 * merged into the wrapper's timingCases before listeners are told.
 */
package com.meizu.lifekit.utils.timing;

import android.util.Log;

import com.aliyun.alink.business.alink.ALinkBusiness;
import com.aliyun.alink.business.alink.ALinkRequest;
import com.aliyun.alink.business.alink.ALinkResponse;
import com.meizu.lifekit.entity.alink.SingleTimingCase;
import com.meizu.lifekit.utils.common.JsonUtils;

import java.util.List;

class AlinkSingleCaseListener implements ALinkBusiness.IListener {
    final AlinkSingleCaseWrapper wrapper;

    AlinkSingleCaseListener(AlinkSingleCaseWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean needUISafety() {
        return true;
    }

    @Override
    public void onFailed(ALinkRequest aLinkRequest, ALinkResponse aLinkResponse) {
        Log.e(wrapper.logTag," onFailed" + JsonUtils.instance.toJsonString(aLinkRequest) + "   response :" + JsonUtils.instance.toJsonString(aLinkResponse));
        String aLinkMethod = aLinkRequest.getMethod();
        // A failed add or update changes no local data; it only notifies listeners.
        if ("open.case/addTemplateCase".equals(aLinkMethod) || "open.case/updateTemplateCase".equals(aLinkMethod)) {
            for(StateListener listener:wrapper.listeners){
            	listener.onActive();
            }
        }else  if("open.case/removeCase".equals(aLinkMethod)){
        		// Removal outcomes go to the queue created by removeSingleTimingCases, which must
        		// exist before a removal response arrives.
        		wrapper.singleCaseRequest.onResult(false);
        }
        else if ("open.case/queryTemplateCaseList".equals(aLinkMethod)) {
            for(StateListener listener:wrapper.listeners){
            	listener.onCancel();
            }

        }
    }

    @Override
    public void onSuccess(ALinkRequest aLinkRequest, ALinkResponse aLinkResponse) {
        Log.e(wrapper.logTag," onSuccess" + JsonUtils.instance.toJsonString(aLinkRequest) + "   response : " + JsonUtils.instance.toJsonString(aLinkResponse));
        String aLinkMethod = aLinkRequest.getMethod();
        if ("open.case/addTemplateCase".equals(aLinkMethod)) {
                 wrapper.onAddResponse(aLinkResponse);
        }  else if("open.case/removeCase".equals(aLinkMethod)){
        		wrapper.onRemoveSuccess();
        }else if ("open.case/updateTemplateCase".equals(aLinkMethod)) {
            wrapper.applyUpdate();
        } else if ("open.case/queryTemplateCaseList".equals(aLinkMethod)) {
            // The same result.data.sceneList string as in the repeat-timing listener, parsed here
            // into raw single cases.
            String sceneList = ALinkResponse.getJSONObject(aLinkResponse).getJSONObject("result").getJSONObject("data").getString("sceneList");
            if (sceneList != null) {
                List<SingleTimingCase.RawTimingCase> cases = JsonUtils.instance.<List<SingleTimingCase.RawTimingCase>>fromJson(sceneList, new SingleCaseListTypeReference(this).getType());
                for (SingleTimingCase.RawTimingCase sceneCase : cases) {
                    // Only template 1000201 cases are merged: cases with known ids are overwritten
                    // in place by copySingleTimingCase, and cases with unknown ids are appended.
                    // Local cases missing from the server list are kept, because nothing here
                    // removes them.
                    if (sceneCase.getTemplateId().equals("1000201")) {
                        SingleTimingCase originCase = wrapper.findSingleTimingCase(sceneCase.getId());
                        SingleTimingCase changeCase =  SingleTimingCase.getSingleTimingCase(sceneCase);
                        if (originCase == null) {
                            wrapper.timingCases.add(changeCase);
                        } else {
                            AlinkSingleCaseWrapper.copySingleTimingCase(changeCase, originCase);
                        }
                    }
                }
            }
            // Listeners are notified after every successful query, even when sceneList is missing.
            for(StateListener listener:wrapper.listeners){
            	listener.onError();
            }
        }
    }
}
