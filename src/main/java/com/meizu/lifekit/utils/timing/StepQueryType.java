/*
 * Two constants telling step-data queries apart by day or by hour.
 */
package com.meizu.lifekit.utils.timing;

public enum StepQueryType
{
  QUERY_DAY_STEP_DATA,
  QUERY_HOUR_STEP_DATA
}
