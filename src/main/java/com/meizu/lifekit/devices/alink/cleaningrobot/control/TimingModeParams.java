/*
 * Builds and reads the ALink action parameters for a robot's timed cases. applyTimeAreas writes a
 * start command (WorkMode 2) or an end command (WorkMode 0) for each time area marked as working,
 * and an empty map otherwise. parseTimeAreas reads them back and marks an area as working when its
 * WorkMode value is 2 or 0. The three maps are created lazily, and the same instances are handed
 * to every case, so changing one changes it for all cases.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot.control;

import com.meizu.lifekit.entity.alink.TimingCase;

import java.util.HashMap;
import java.util.Map;

public class TimingModeParams
{

    private static Map<String, Object> activeParams = null;
    private static Map<String, Object> inactiveParams = null;
    private static Map<String, Object> idleParams = null;

    public static Map<String, Object> getActiveModeParams()
    {
        if (activeParams != null)
        {
            return activeParams;
        }
        else
        {
            activeParams = new HashMap<>();
            Map<String, String> startWorkMode = new HashMap<>();
            startWorkMode.put("value", "2");
            activeParams.put("WorkMode", startWorkMode);
            return activeParams;
        }

    }

    public static Map<String, Object> getInactiveModeParams()
    {
        if (inactiveParams != null)
        {
            return inactiveParams;
        }
        else
        {
            inactiveParams = new HashMap<>();
            Map<String, String> suspendWorkMode = new HashMap<>();
            suspendWorkMode.put("value", "0");
            inactiveParams.put("WorkMode", suspendWorkMode);
            return inactiveParams;
        }
    }

    public static Map<String, Object> getIdleParams()
    {
        if (idleParams != null)
        {
            return idleParams;
        }
        else
        {
            idleParams = new HashMap<>();
            return idleParams;
        }
    }

    /**
     * Reads only the WorkMode entry of each side. A side with no params or no WorkMode entry
     * leaves its area's flag as it was.
     */
    @SuppressWarnings("unchecked")
    //根据params设置TimeWork状态
    public static void parseTimeAreas(TimingCase cas)
    {
        if (cas.getStartActionParams() != null)
        {
            Map<String, String> WorkMode = (Map<String, String>) cas.getStartActionParams().get("WorkMode");
            updateTimeWork(cas.getStartTimeArea(), WorkMode);
        }
        if (cas.getEndActionParams() != null)
        {
            Map<String, String> WorkMode = (Map<String, String>) cas.getEndActionParams().get("WorkMode");
            updateTimeWork(cas.getEndTimeArea(), WorkMode);
        }
    }

    private static void updateTimeWork(TimingCase.TimeArea area, Map<String, String> WorkMode)
    {
        if (WorkMode != null)
        {
            // Both 2 and 0 count as timed work because the start sends 2 and the end sends 0; for
            // example, an end map whose WorkMode value is 0 marks the end area as working. A
            // WorkMode map without a value throws.
            if (WorkMode.get("value").equals("2") || WorkMode.get("value").equals("0"))
            {
                area.setIsTimeWork(true);
            }
            else
            {
                area.setIsTimeWork(false);
            }
        }
    }

    //将TimeArea的状态保存到时间点的params中
    public static void applyTimeAreas(TimingCase cas)
    {
        // The start and end areas are checked separately, so a case may start the robot without
        // stopping it, or the reverse.
        if (cas.getStartTimeArea().isTimeWork())
        {
            cas.setStartActionParams(getActiveModeParams());
        }
        else
        {
            cas.setStartActionParams(getIdleParams());
        }

        if (cas.getEndTimeArea().isTimeWork())
        {
            cas.setEndActionParams(getInactiveModeParams());
        }
        else
        {
            cas.setEndActionParams(getIdleParams());
        }

    }

}
