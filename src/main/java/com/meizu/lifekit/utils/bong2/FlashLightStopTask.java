/*
 * Runnable posted by FlashLightAction's handler; when it runs, it turns that torch off.
 */
package com.meizu.lifekit.utils.bong2;

class FlashLightStopTask implements Runnable {
    final FlashLightAction flashLight;

    FlashLightStopTask(FlashLightAction flashLight) {
        this.flashLight = flashLight;
    }

    @Override
    public void run() {
        flashLight.turnOff();
    }
}
