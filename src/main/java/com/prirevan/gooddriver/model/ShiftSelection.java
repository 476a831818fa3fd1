/*
 * Combines the readings of four tyres into one result; tyres passed as null are skipped.
 * selectState walks the tyres in order 0 to 3 and records the single active tyre as alternate and
 * the single tyre with a nonzero status as chosen, using 6 when more than one qualifies. flag
 * keeps the last nonzero status. If no tyre reported a status, it compares pressures between tyres
 * 0 and 1, then between tyres 2 and 3.
 */
package com.prirevan.gooddriver.model;

import com.prirevan.gooddriver.obd.command.TirePressure;

public class ShiftSelection
{
	private int chosen = -1;
	private int flag = 0;
	private int alternate = -1; // 备用类型

	public ShiftSelection(int chosen, int flag, int alternate) {
		this.chosen = chosen;
		this.flag = flag;
		this.alternate = alternate;
	}

	public static ShiftSelection selectState(TirePressure tirePressure1,
			TirePressure tirePressure2, TirePressure tirePressure3, TirePressure tirePressure4,
			float tireRate, float tireRate2, int isReal,float pressDifference)
	{
		int s_inflated = -1; // 选择，出现多个时置为6
		int s_alternate = -1; // 备用，出现多个时置为6
		int flag = 0;

		// 第一个胎的时候
		if (tirePressure1 != null)
		{
			if (tirePressure1.isActive())
			{
				s_alternate = 0;
			}
			else
			{
				int state = tirePressure1.computeStatus(tireRate, tireRate2, isReal);
				if (state != 0) // 有状态
				{
					flag = state; // 设置状态
					s_inflated = 0; // 设置选择
				}
			}
		}
		// 第二个胎的时候
		if (tirePressure2 != null)
		{
			if (tirePressure2.isActive())
			{
				if (s_alternate == -1)
				{
					s_alternate = 1;
				}
				else
				{
					s_alternate = 6;
				}
			}
			else
			{
				int state2 = tirePressure2.computeStatus(tireRate, tireRate2, isReal);
				if (state2 != 0)
				{
					flag = state2;
					if (s_inflated == -1)
					{
						s_inflated = 1;
					}
					else
					{
						s_inflated = 6;
					}
				}
			}
		}
		// Once two tyres have reported a status, tyres 2 and 3 are not examined at all, so neither
		// their status nor their active flag counts. For example, statuses 3 and 5 on the first
		// two tyres give chosen 6 and flag 5.
		if (s_inflated != 6)
		{
			if (tirePressure3 != null)
			{
				if (tirePressure3.isActive())
				{
					if (s_alternate == -1)
					{
						s_alternate = 2; // 备用选项选中2
					}
					else
					{
						s_alternate = 6;
					}
				}
				else
				{
					int state3 = tirePressure3.computeStatus(tireRate, tireRate2, isReal);
					if (state3 != 0)
					{
						flag = state3;
						if (s_inflated == -1)
						{
							s_inflated = 2; // 选择选项选中2
						}
						else
						{
							s_inflated = 6;
						}
					}
				}
			}
			if (s_inflated != 6)
			{
				if (tirePressure4 != null)
				{
					if (tirePressure4.isActive())
					{
						if (s_alternate == -1)
						{
							s_alternate = 3;
						}
						else
						{
							s_alternate = 6;
						}
					}
					else
					{
						int state4 = tirePressure4.computeStatus(tireRate, tireRate2, isReal);
						if (state4 != 0)
						{
							flag = state4;
							if (s_inflated == -1)
							{
								s_inflated = 3;
							}
							else
							{
								s_inflated = 6;
							}
						}
					}
				}
			}
		}
		// 如果选择为空的时候，则比较两侧胎压差
		if (s_inflated == -1)
		{
			// flag is still 0 here, because every nonzero status also sets s_inflated. With
			// pressures 2.4 and 2.0 and pressDifference 0.3, the difference of 0.4 gives flag 1.
			// The second pair is checked only if the first pair did not trigger, and it gives flag
			// 2.
			if (tirePressure1 != null && tirePressure2 != null && !tirePressure1.isActive() && !tirePressure2.isActive() && Math.abs(tirePressure1.getPressure() - tirePressure2.getPressure()) > pressDifference)
			{
				flag = 1;
			}
			if (flag == 0 && tirePressure3 != null && tirePressure4 != null && !tirePressure3.isActive() && !tirePressure4.isActive() && Math.abs(tirePressure3.getPressure() - tirePressure4.getPressure()) > pressDifference)
			{
				flag = 2;
			}
		}
		return new ShiftSelection(s_inflated, flag, s_alternate);
	}
	
	public int getFlag()
	{
		return flag;
	}

	public int getChosen()
	{
		return chosen;
	}

	public int getAlternate()
	{
		return alternate;
	}
}
