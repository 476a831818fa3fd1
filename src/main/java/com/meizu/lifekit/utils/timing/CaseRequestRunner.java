/*
 * Carries out one add, update or batch removal for AlinkCaseWrapper at a time. The wrapper sets
 * the method, the case or case list and the callback, then calls run, which sends the request.
 * AlinkCaseListener passes the server's answer to onResponse, which updates the case, continues a
 * removal batch or calls finish. finish clears the request, marks the runner idle and tells every
 * CaseChangeListener whether the last response succeeded.
 */
package com.meizu.lifekit.utils.timing;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.business.alink.ALinkResponse;
import com.meizu.lifekit.entity.alink.TimingCase;

import java.util.List;

class CaseRequestRunner implements Runnable {
    public static final int METHOD_ADD_TIMING_CASE = 1;
    public static final int METHOD_REMOVE_TIMING_CASE = 2;
    public static final int METHOD_UPDATE_TIMING_CASE = 3;
    public static final int METHOD_NOTHING = -1;
    private int mMethod;
    private TimingCase mChangeTimingCase;
    private List<TimingCase> mTimingCases;
    /**
     * True when no request is pending. setMethod and setTimingCase clear it, finish sets it, and
     * responses are ignored while it is true.
     */
    private boolean isFinish;
    /**
     * Result of the latest response; finish reads it to choose between onChangeSuccess and
     * onChangeFailed.
     */
    private boolean mIsResponSuccess;
    private ResponseCallback2 mResponseCallBack;
    final AlinkCaseWrapper wrapper;
    CaseRequestRunner(AlinkCaseWrapper wrapper) {
        this.wrapper=wrapper;
        isFinish = true;
    }

    final void setTimingCase(TimingCase tc) {
        isFinish  = false;
        mChangeTimingCase = tc;
    }


    /**
     * Clears the request fields and marks the runner idle before notifying listeners. Calling run
     * afterwards without a new setMethod throws AssertionError, because the method is then
     * METHOD_NOTHING.
     */
    public void finish() {
        mMethod = METHOD_NOTHING;
        mTimingCases = null;
        mChangeTimingCase = null;
        mResponseCallBack = null;
        isFinish = true;
        if(mIsResponSuccess) {
            for (CaseChangeListener changeListener : wrapper.listeners) {
                changeListener.onChangeSuccess();
            }
        }else {
            for (CaseChangeListener changeListener : wrapper.listeners) {
                changeListener.onChangeFailed();
            }
        }
    }

    public boolean isFinish() {
        return isFinish;
    }

   public void onResponse(boolean isSuccess, ALinkResponse response) {
        if (!isFinish) {
            mIsResponSuccess = isSuccess;
            if (isSuccess) {
                JSONObject result;
                switch (mMethod) {
                    case METHOD_ADD_TIMING_CASE:
                        // The callback runs before the new id is stored. The id comes from
                        // result.data.id, and the case is appended to the wrapper's list only if
                        // that id is not already there.
                        if (mResponseCallBack != null) {
                            mResponseCallBack.onResponse(true);
                            mResponseCallBack = null;
                        }
                        if (response != null) {
                            result = ALinkResponse.getJSONObject(response).getJSONObject("result").getJSONObject("data");
                            mChangeTimingCase.setId(result.getString("id"));
                        }
                        if (wrapper.findTimingCase(mChangeTimingCase.getId()) == null) {
                            wrapper.timingCases.add(mChangeTimingCase);
                        }
                        finish();
                        break;
                    case METHOD_REMOVE_TIMING_CASE:
                        // The case just deleted is dropped from the queued list. When the list is
                        // empty, the callback gets true and the batch finishes; otherwise run
                        // sends the next case. For the list [A with id, B without id], A is
                        // deleted remotely, then B is dropped locally without a request.
                        if (mTimingCases != null && mTimingCases.size() > 0) {
                            mTimingCases.remove(mChangeTimingCase);
                        }
                        if (mTimingCases == null || mTimingCases.size() == 0) {
                            if (mResponseCallBack != null) {
                                mResponseCallBack.onResponse(true);
                                mResponseCallBack = null;
                            }
                            finish();
                        } else {
                            // Continue with the next queued case
                            run();
                        }
                        break;
                    case METHOD_UPDATE_TIMING_CASE:
                        // An update of a case without an id was sent as an add, so the new id is
                        // read from result.data.id here.
                        if (mChangeTimingCase.getId() == null && response != null) {
                            result = ALinkResponse.getJSONObject(response).getJSONObject("result").getJSONObject("data");
                            mChangeTimingCase.setId(result.getString("id"));
                        }
                        if (mResponseCallBack != null) {
                            mResponseCallBack.onResponse(true);
                            mResponseCallBack = null;
                        }
                        finish();
                        break;
                }
            } else {
                // Any failure ends the request; in a removal batch, the cases not yet deleted stay
                // in the list.
                if (mResponseCallBack != null) {
                    mResponseCallBack.onResponse(false);
                    mResponseCallBack = null;
                }
                finish();
            }
        }
    }

    @Override
    public void run() {
        switch (mMethod) {
            case METHOD_ADD_TIMING_CASE:
                DeviceRequestHelper.addTemplateCase(wrapper.listener, AlinkCaseWrapper.toJsonValues(mChangeTimingCase));
                break;
            case METHOD_REMOVE_TIMING_CASE:
                // Always takes the head of the list. onResponse removes that case on success, so
                // successive runs walk the list in order.
                if (mTimingCases != null && mTimingCases.size() > 0) {
                    setTimingCase(mTimingCases.get(0));
                    // A case without an id was never stored remotely
                    if(mChangeTimingCase.getId()==null){
                        // This recurses through onResponse back into run for the next case, so
                        // consecutive id-less cases nest calls.
                        onResponse(true,null);
                    }else {
                        DeviceRequestHelper.removeCase(wrapper.listener, mChangeTimingCase.getId(), mChangeTimingCase.getCreator());
                    }
                } else {
                    // With no list, the case set earlier by setTimingCase is removed on its own.
                    DeviceRequestHelper.removeCase(wrapper.listener, mChangeTimingCase.getId(), mChangeTimingCase.getCreator());
                }
                break;
            case METHOD_UPDATE_TIMING_CASE:
                if(mChangeTimingCase.getId()==null){
                    DeviceRequestHelper.addTemplateCase(wrapper.listener, AlinkCaseWrapper.toJsonValues(mChangeTimingCase));
                }else {
                    DeviceRequestHelper.updateTimingCase(wrapper.listener, mChangeTimingCase);
                }
                break;
            default:
                throw new AssertionError();
        }
    }

    public void setMethod(int method){
        isFinish =  false;
        mMethod =method;
    }
    public void setResponseSuccessRunnable(ResponseCallback2 responseCallBack){
        mResponseCallBack = responseCallBack;
    }
    public void setTimingCases(List<TimingCase> timingCases){
        mTimingCases = timingCases;
    }
}
