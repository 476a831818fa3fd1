/*
 * Converts generic timing cases into curtain cases and builds the action parameter maps that set a
 * curtain's scroll position. A curtain case takes its open percentage from the scroll value inside
 * the action params. That is the same nested shape buildScrollParams produces.
 */
package com.meizu.lifekit.devices.alink.curtain.control;

import com.meizu.lifekit.entity.alink.SingleTimingCase;
import com.meizu.lifekit.entity.alink.curtain.CurtainSingleTimingCase;
import com.meizu.lifekit.utils.timing.AlinkSingleCaseWrapper;

import java.util.HashMap;
import java.util.Map;

public class CurtainCaseFactory {
    /**
     * Expects params.scroll.value as a String: {scroll={value="50"}} yields 50. A missing scroll
     * entry throws NullPointerException, and a non-numeric value throws NumberFormatException.
     */
    private static int getScrollValue(Map<String, Object> params) {
        Map<String, Object> scrollMap = (Map<String, Object>) params.get("scroll");
        return Integer.valueOf((String)scrollMap.get("value"));
    }
    public static CurtainSingleTimingCase toCurtainCase(SingleTimingCase singleTimingCase) {
        CurtainSingleTimingCase curtainCase = new CurtainSingleTimingCase();
        AlinkSingleCaseWrapper.copySingleTimingCase(singleTimingCase,curtainCase);
        curtainCase.setOpenedPersentage(getScrollValue(singleTimingCase.getActionParams()));
        return curtainCase;
    }

    /**
     * Each map is built on first request, and later calls return that same instance.
     */
    private static Map<String, Object> fullyClosedParams;
    private static Map<String, Object> fullyOpenParams;
    private static Map<String, Object> halfOpenParams;
    public static Map<String, Object> getFullyOpenParams() {
        if (fullyOpenParams != null)
            return fullyOpenParams;
        else{
            fullyOpenParams = buildScrollParams(100);
            return fullyOpenParams;
        }
    }

    /**
     * buildScrollParams(100) gives {scroll={value="100"}}. The number is stored as a string, which
     * is what getScrollValue parses.
     */
    private static Map<String, Object> buildScrollParams(int value) {
        Map<String, Object> req = new HashMap<>();
        Map<String, Object> param = new HashMap<>();
        param.put("value", String.valueOf(value));
        req.put("scroll", param);
        return req;
    }

    public static Map<String, Object> getFullyClosedParams() {
        if (fullyClosedParams != null)
            return fullyClosedParams;
        else{
            fullyClosedParams = buildScrollParams(0);
            return fullyClosedParams;
        }
    }

    public static Map<String, Object> getHalfOpenParams() {
        if (halfOpenParams != null)
            return halfOpenParams;
        else{
            halfOpenParams = buildScrollParams(50);
            return halfOpenParams;
        }
    }
}
