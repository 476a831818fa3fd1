/*
 * Routes ALink responses for the repeat-timing wrapper by request method name. Add, remove and
 * update results go to the wrapper's shared CaseRequestRunner, which advances or ends the pending
 * change. Query results refresh the wrapper's timingCases list and then notify every
 * CaseChangeListener. The listener holds no state of its own; it reads and writes the wrapper's
 * fields directly, so the wrapper's list must be set before a query response arrives.
 */
package com.meizu.lifekit.utils.timing;

import com.aliyun.alink.business.alink.ALinkBusiness;
import com.aliyun.alink.business.alink.ALinkRequest;
import com.aliyun.alink.business.alink.ALinkResponse;
import com.meizu.lifekit.entity.alink.TimingCase;
import com.meizu.lifekit.utils.common.JsonUtils;
import com.meizu.lifekit.utils.common.Logger2;

import java.util.ArrayList;
import java.util.List;

class AlinkCaseListener implements ALinkBusiness.IListener {
    final AlinkCaseWrapper wrapper;

    AlinkCaseListener(AlinkCaseWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean needUISafety() {
        return true;
    }

    @Override
    public void onFailed(ALinkRequest aLinkRequest, ALinkResponse aLinkResponse) {
        Logger2.log("CleaningRobot onFailed", "description" + aLinkResponse.getResult().description + " msg: " + aLinkResponse.getResult().msg);
        Logger2.log("CleaningRobot onFailed", JsonUtils.instance.toJsonString(aLinkRequest) + "   response :" + JsonUtils.instance.toJsonString(aLinkResponse));
        String aLinkMethod = aLinkRequest.getMethod();
        // Change results are passed on only while the runner still has a request pending; a
        // response that arrives after finish() is dropped.
        if ("open.case/addTemplateCase".equals(aLinkMethod) || "open.case/removeCase".equals(aLinkMethod) || "open.case/updateTemplateCase".equals(aLinkMethod)) {
            if (!wrapper.request.isFinish()) {
                wrapper.request.onResponse(false, aLinkResponse);
            }
        } else if ("open.case/queryTemplateCaseList".equals(aLinkMethod)) {
            // A failed query leaves timingCases untouched.
            for (CaseChangeListener listener : wrapper.listeners) {
                listener.onRefreshFailed();
            }
        }
    }

    @Override
    public void onSuccess(ALinkRequest aLinkRequest, ALinkResponse aLinkResponse) {
        Logger2.log("AlinkCase onSuccess", JsonUtils.instance.toJsonString(aLinkRequest) + "   response : " + JsonUtils.instance.toJsonString(aLinkResponse));
        String aLinkMethod = aLinkRequest.getMethod();
        if ("open.case/addTemplateCase".equals(aLinkMethod) || "open.case/removeCase".equals(aLinkMethod) || "open.case/updateTemplateCase".equals(aLinkMethod)) {
            if (!wrapper.request.isFinish()) {
                wrapper.request.onResponse(true, aLinkResponse);
            }
        } else if ("open.case/queryTemplateCaseList".equals(aLinkMethod)) {
            // The scene list arrives as a JSON string under result.data.sceneList and is parsed
            // separately into SceneCase objects.
            String sceneList = ALinkResponse.getJSONObject(aLinkResponse).getJSONObject("result").getJSONObject("data").getString("sceneList");
            if (sceneList != null) {
                List<SceneCase> cases = JsonUtils.instance.<List<SceneCase>>fromJson(sceneList, new CaseListTypeReference(this).getType());
                List<TimingCase> keptCases = new ArrayList<TimingCase>();
                for (SceneCase sceneCase : cases) {
                    // Only cases of template 1000203 are merged. A case whose id is already held
                    // locally is updated in place with reloading false, so its local time-work
                    // flags survive; a case with an unknown id is appended.
                    if (sceneCase.getTemplateId().equals("1000203")) {
                        TimingCase originCase = wrapper.findTimingCase(sceneCase.getId());
                        TimingCase changeCase =wrapper.toTimingCase(sceneCase);
                        if (originCase == null) {
                            wrapper.timingCases.add(changeCase);
                            keptCases.add(changeCase);
                        } else {
                            wrapper.copyTimingCase(changeCase, originCase, false);
                            keptCases.add(originCase);
                        }
                    }
                }
                // Drops local cases that were not matched in this refresh, compared with equals,
                // so the list follows the server's 1000203 cases.
                wrapper.timingCases.retainAll(keptCases);
            }
            // Listeners get onRefreshSuccess even when sceneList is missing and nothing was
            // merged.
            for (CaseChangeListener listener : wrapper.listeners) {
                listener.onRefreshSuccess();
            }
        }
    }
}
