package com.meizu.lifekit.entity.bong;

/**未戴手环或充电数据**/
public class UnWearOrChargeBlocks extends BongBlockData {
}
