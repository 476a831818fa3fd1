/*
 * Holds the constants for step-level display: thresholds, string and drawable resources, gradient
 * colours and a screenshot folder path. It also picks between live and stored step totals for a
 * given day.
 */
package com.meizu.lifekit.utils.step;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.AppConfig;

import java.util.Calendar;
import java.util.Date;

/**
 *
 * Helper class StepLevelConfig
 *
 */
public class StepLevelConfig {

    public static final String screenImagePath = AppConfig.LIFEKIT_DIR + "/ScreenImage";

    /**
     * Twelve ascending step counts starting at 0; levelNames and levelDrawables each hold thirteen
     * resource ids in matching order.
     */
    public static final int[] levelThresholds = {
            0, 200, 500, 1000, 1500, 2000, 4000, 6000, 8000, 10000, 15000, 22000
    };

    public static final int[] levelNames = {
            R.string.step_num_level_one, R.string.step_num_level_two, R.string.step_num_level_three, R.string.step_num_level_four, R.string.step_num_level_five,
            R.string.step_num_level_six, R.string.step_num_level_seven, R.string.step_num_level_eight, R.string.step_num_level_nine, R.string.step_num_level_ten,
            R.string.step_num_level_eleven, R.string.step_num_level_twelve, R.string.step_num_level_thirteen
    };

    public static final int[] levelDrawables = {
            R.drawable.step_share_one, R.drawable.step_share_two, R.drawable.step_share_three, R.drawable.step_share_four,
            R.drawable.step_share_five, R.drawable.step_share_six, R.drawable.step_share_seven, R.drawable.step_share_eight,
            R.drawable.step_share_nine, R.drawable.step_share_ten, R.drawable.step_share_eleven, R.drawable.step_share_twelve, R.drawable.step_share_thirteen
    };

    /**
     * Each pair holds two ARGB colours with full alpha in the 0xff high byte.
     */
    public static final int[] gradientColors1 = {0xff45a7ff, 0xff59c2ff};
    public static final int[] gradientColors2 = {0xff7cd3c2, 0xff27b0ff};
    public static final int[] gradientColors3 = {0xff35c5d0, 0xff5be2e4};
    public static final int[] gradientColors4 = {0xff2b35af, 0xff3b77c1};
    public static final int[] gradientColors5 = {0xff26429d, 0xff3e63cb};
    public static final int[] gradientColors6 = {0xffdf3026, 0xfff09216};

    public static int getDisplaySteps(String today, StepCount stepCount, StepSource stepSource) {

        long now = System.currentTimeMillis();
        Date date = new Date(now);
        String dateKey = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Builds today's key in the default time zone without zero padding, so the fifth day of
        // the third month ends in -3-5, not -03-05. The caller's today string must use the same
        // form to match.
        dateKey = calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1)
                + "-" + calendar.get(Calendar.DAY_OF_MONTH);

        // Only the current day reads the live total from stepSource. Any other day, or a today
        // string in another format, uses the stored stepCount total. A null today throws
        // NullPointerException.
        if (today.equals(dateKey)) {
            return stepSource.getTotalSteps();
        } else {
            return stepCount.getTotalSteps();
        }
    }

}
