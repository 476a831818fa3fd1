/*
 * Maps a systolic/diastolic pair to a grade index from 0 to 5. It scans two ascending threshold
 * tables and keeps the worse of the two grades.
 */
package com.meizu.lifekit.devices.bloodpressure;

/**
 * 血压分级分类器, 根据传入的 收缩压 和 舒张压 值, 返回血压的等级.
 */
public class BloodPressureClassifier {

    //收缩压区间阈值, 到阈值的，则归为下一级
    private static final int[] SYSTOLIC_THRESHOLDS = {
            90,
            120,
            140,
            160,
            180,
            Integer.MAX_VALUE
    };

    //舒张压压区间阈值, 到阈值的，则归为下一级
    private static final int[] DIASTOLIC_THRESHOLDS = {
            60,
            80,
            90,
            100,
            110,
            Integer.MAX_VALUE
    };

    /**
     * 根据输入的血压值, 给出该值在对应级别的索引, 取收缩压和舒张压中较高的一级,
     * 两者都落不进任何区间时返回 -1
     */
    public static int classify(float systolic, float diastolic) {
        int systolicLevel = -1;
        int diastolicLevel = -1;
        for (int i = 0; i < SYSTOLIC_THRESHOLDS.length; i++) {
            // The comparison is strict, so a value equal to a threshold drops to the next level;
            // for example, systolic 120 gives level 2, not 1.
            if (systolic < SYSTOLIC_THRESHOLDS[i]) {
                systolicLevel = i;
                break;
            }
        }
        for (int i = 0; i < DIASTOLIC_THRESHOLDS.length; i++) {
            if (diastolic < DIASTOLIC_THRESHOLDS[i]) {
                diastolicLevel = i;
                break;
            }
        }
        // Taking the max lets either reading alone raise the grade, and -1 survives only if both
        // scans fail, as with NaN inputs. Example: 125/95 gives systolic 2 (first threshold above
        // 125 is 140) and diastolic 3 (first above 95 is 100), so the result is 3.
        return Math.max(systolicLevel, diastolicLevel);

    }

}
