/*
 * Removes a list of Alink timing cases one at a time. start sends a remove request for the first
 * pending case. Each reply must then be reported through onResult. On success the case leaves both
 * the pending list and the owner's timingCases, and the next removal is sent, or listeners get
 * onIdle when none remain. On failure listeners get onActive and no further requests are sent.
 */
package com.meizu.lifekit.utils.timing;

import com.meizu.lifekit.entity.alink.SingleTimingCase;

import java.util.List;

class TimingCaseQueue {

    /**
     * The caller's list is used directly, not copied, so removals here also change it.
     */
    private List<SingleTimingCase> pending;


    /**
     * The case whose removal is in flight; onResult assumes it was set by dispatchNext.
     */
    private SingleTimingCase current;
    final AlinkSingleCaseWrapper owner;

    public TimingCaseQueue(AlinkSingleCaseWrapper wrapper,List<SingleTimingCase>  queue){
        this.owner = wrapper;
        pending = queue;
    }
    final void start(){
        this.dispatchNext();
    }

    final void onResult(boolean state){
        if(state){
            SingleTimingCase deleted = current;
            pending.remove(deleted);
            // The case is looked up again by id because the owner's list may hold a different
            // object for it.
            owner.timingCases.remove(owner.findSingleTimingCase(deleted.getId()));

            if(pending.size() == 0){
                for (StateListener l : owner.listeners) {
                    l.onIdle();
                }
            }else{
                dispatchNext();
            }
        }else{
            for (StateListener l : owner.listeners) {
                l.onActive();
            }
        }

    }

    /**
     * An empty list at start notifies onIdle straight away without any request.
     */
    private void dispatchNext(){
            if(pending.size() > 0){
                current = pending.get(0);
                DeviceRequestHelper.removeCase(this.owner.listener, current.getId(), current.getCreator());
            }else{
                for (StateListener l : owner.listeners) {
                    l.onIdle();
                }
            }
    }

}
