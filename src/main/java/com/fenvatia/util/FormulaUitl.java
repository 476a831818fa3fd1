/*
 * Computes body figures (BMI, basal metabolism, bone mass, body fat, water, muscle, calories, body
 * age) from height in centimetres, weight, age and a sex code, rounding through DataUtil.
 * formWater and formMuscle take a fat percentage as input, and isValidityWeightData checks that a
 * reading is positive and falls inside a time window.
 */
package com.fenvatia.util;

import com.fenvatia.core.DateHelper;
import com.fenvatia.core.EnumDateFormatter;

import java.util.Date;

public class FormulaUitl {
	// BMI 计算公式
	// BMI指数（国际单位）＝体重（公斤）÷[身高（米）×身高（米）]
	public static float formBMI(float weight, int height) {
		// 身高转米，保留两位
		float currentHeight = DataUtil.toFloat(DataUtil.intToFloat(height, 1) / 100, 2);
		// bmi计算公式：体重 /(身高 * 身高),保留一位
		float bmi = DataUtil.toFloat(weight / (currentHeight * currentHeight), 1);
		// Height 170 becomes 1.70 m, and weight 65 gives 65 / 2.89 ≈ 22.49, rounded to one place
		// as 22.5; rounding again to two places leaves it at 22.5.
		return DataUtil.toFloat(bmi, 2);
	}

	public static void main(String[] args) {
	}

	// BMR 基础代谢公式
	private static final int FAT_SEX_MALE = 6370;
	private static final int FAT_SEX_FEMALE = 6450;
	private static final int MUSCLE_MALE = 4;
	private static final int MUSCLE_FEMALE = 0;

	// 男：代谢 ＝10*体重（KG）＋6.25*身高（cm）－5*年龄（岁） ＋ 5
	// 女：代谢 ＝10*体重（KG）＋6.25*身高（cm）－5*年龄（岁） +（－161）
	public static float formBMR(int height, short sex, int age, float weight) {
		// 身高转为 cm,保留2位小数
		float currentHeight = DataUtil.intToFloat(height, 2);
		float bmr = 0.0f;
		// Only sex 1 uses +5 and every other code uses -161; sex 1, weight 65, height 170, age 30
		// gives 650 + 1062.5 - 150 + 5 = 1567.5.
		if (sex == 1) {
			bmr = 10 * weight + 6.25f * currentHeight - 5 * age + 5;
		} else {
			bmr = 10 * weight + 6.25f * currentHeight - 5 * age - 161;
		}
		return DataUtil.toFloat(bmr, 2);
	}

	// 骨骼重量公式：
	// 身高矫正=（身体实测身高-170）/100
	// 骨量 = 体重*肌肉率*4/7*系数（男女有别）＋ 身高矫正
	public static float formBone(int height, short sex, float weight,
			float muscle) {
		float bone = 0;
		// Only sex 1 uses 0.22 × 0.6; height 170, weight 70, muscle 50 gives 0 + 0.5 × 70 × 4 / 7
		// × 0.132 = 2.64.
		if (sex == 1) {
			bone = (DataUtil.intToFloat(height, 1) - 170) / 100
					+ (muscle / 100) * weight * 4 / 7 * 0.22f * 0.6f;
		} else {
			bone = ((DataUtil.intToFloat(height, 1) - 170) / 100)
					+ (muscle / 100) * weight * 4 / 7 * 0.34f * 0.45f;
		}
		return DataUtil.toFloat(bone, 2);
	}

	// 体脂计算公式：
	// 体脂="1.5"*BMI+"0.08"*年龄—"10.8*性别"("1"为男性 "0"为女性)-"7.4"+体重修正数;
	// 体重修正数=（身体阻抗值-100）/100，大于1时取平方根
	private static final int FAT_SEX = 9000;

	public static float formFat(int height, short sex, int age, float weight,
			int bodyWeight) {
		float fat = 0;
		float currentHeight = DataUtil.toFloat(DataUtil.intToFloat(height, 2) / 100, 2);
		float currentAge = DataUtil.intToFloat(age, 2);
		float currentSex = DataUtil.intToFloat(sex, 2);
		// 体重修正数
		float correcting = (bodyWeight - 100.0f) / 100;
		// Impedance 200 gives exactly 1 and is kept, while 500 gives 4 and becomes its square root
		// 2, taken in double via string conversions.
		if (correcting > 1) {
			correcting = Float.valueOf(String.valueOf(Math.sqrt(Double
					.valueOf(String.valueOf(correcting)))));
		}

		// Sex 1 subtracts 10.8 and sex 2 nothing; any other code returns 0. Sex 1, height 170,
		// weight 65, age 30, impedance 200 gives 33.74 + 2.4 - 10.8 - 7.4 + 1 = 18.94.
		if (currentSex == 1) {
			fat = 1.5f * weight / currentHeight / currentHeight + 0.08f * currentAge
					- 10.8f * 1 - 7.4f + correcting;
		} else if (currentSex == 2) {
			fat = 1.5f * weight / currentHeight / currentHeight + currentAge * 0.08f
					- 10.8f * 0 - 7.4f + correcting;
		}
		return DataUtil.toFloat(fat, 2);
	}

	private static final int FAT_COE = 11554;

	// 水分公式
	// 男：（ 0.726*（100 -体脂率））
	// 女：（0.726*（100 -体脂率））
	public static float formWater(float fat) {
		float water = 0;
		// Fat 20 gives 0.726 × 80 = 58.08.
		water = DataUtil.toFloat(0.726f * (100 - fat), 2);
		return DataUtil.toFloat(water, 2);
	}

	// 肌肉率公式
	// 男：（ 0.67*（100 -体脂率））
	// 女：（0.67*（100 -体脂率））
	public static float formMuscle(float fat) {
		float water = 0;
		// Fat 20 gives 0.67 × 80 = 53.6.
		water = DataUtil.toFloat(0.67f * (100 - fat), 2);
		return water;
	}

	// 热量公式
	// 性别系数 × 年龄段系数 × 传入系数 / 10000
	private final static int KACL_MALE = 10;
	private final static int KACL_FEMALE = 9;

	public static int formKacl(short sex, int age, float sxish) {

		int KACL_SEX = KACL_MALE;
		if (sex != 1) {
			KACL_SEX = KACL_FEMALE;
		}
		float kacl = 0;
		// Age 10 or below, including 0 or negative, falls to the final else and uses 6500; above
		// 99 repeats the 61–99 value.
		if (age > 10 && age <= 13) {
			kacl = 6500 * KACL_SEX * sxish;
		} else if (age > 13 && age <= 15) {
			kacl = 5700 * KACL_SEX * sxish;
		} else if (age > 15 && age <= 18) {
			kacl = 3350 * KACL_SEX * sxish;
		} else if (age > 18 && age <= 30) {
			kacl = 3225 * KACL_SEX * sxish;
		} else if (age > 30 && age <= 50) {
			kacl = 3100 * KACL_SEX * sxish;
		} else if (age > 50 && age <= 60) {
			kacl = 2600 * KACL_SEX * sxish;
		} else if (age > 60 && age <= 99) {
			kacl = 2350 * KACL_SEX * sxish;
		} else if (age > 99) {
			kacl = 2350 * KACL_SEX * sxish;
		} else {
			kacl = 6500 * KACL_SEX * sxish;
		}
		// The cast truncates: sex 1, age 25, sxish 1.2 gives 38700, and 38700 / 10000 = 3.87
		// returns 3.
		return (int) (kacl / 10000);
	}

	// 身体年龄公式
	public static float formSomaAge(int bmh,float year) {
		float factor = 0;
		if (year <= 28) {
			factor = 1;
		} else if (year > 28 && year <= 35) {
			factor = 1 + (year - 28) / 100;
		} else if (year > 35 && year <= 40) {
			factor = (1 + (year - 28) / 100) * (1 + (year - 35) / 100);
		} else if (year > 40) {
			factor = (1 + (year - 28) / 100) * (1 + (year - 35) / 100)
					* (1 + (year - 40) / 100);
		}
		float ageTmp = (float) java.lang.StrictMath.pow(StrictMath.abs(year - 24), 0.5f);
		 float age = 0;
		// Bmh 30, year 40: factor 1.12 × 1.05 = 1.176, the root of 16 is 4, so 1.176 × 34 ≈ 39.98,
		// which toInt rounds to 40 and returns as a float.
		if (year - 24 >= 0) {
			age = factor * (DataUtil.intToFloat(bmh, 1) + ageTmp);
		} else {
			age = factor * (DataUtil.intToFloat(bmh, 1) - ageTmp);
		} 
		// A zero product falls back to bmh itself.
		if (age == 0) {
			age = bmh;
		}
		return  DataUtil.toInt(age);
	}

	/**
	 * <pre>
	 * 是否数据有效性判断
	 * <b>eg.</b>
	 * 2014081818 (2014-08-18 18时) < date <= 当前时间，体重 > 0
	 * </pre>
	 * 
	 * @param weight
	 *            体重
	 * @param date
	 *            称重记录时间
	 */
	public static boolean isValidityWeightData(float weight, Date date) {
		boolean isValidity = false;
		// Both times are reduced to DATE_HOUR_NUM integers, so the window is compared by hour,
		// excluding its lower bound and including the current hour.
		if (!(weight <= 0)) {
			int currentDate = DateHelper.parseDateNum(
					DateHelper.currentDate(), EnumDateFormatter.DATE_HOUR_NUM);
			int weightMeasureTime = DateHelper.parseDateNum(date,
					EnumDateFormatter.DATE_HOUR_NUM);
			int adventDate = 2014081818;
			if (adventDate < weightMeasureTime
					&& weightMeasureTime <= currentDate) {
				isValidity = true;
			}
		}
		return isValidity;
	}

}
