/*
 * Lazily created singleton that maps a TouchKey to the TouchAction run on a band touch. Each
 * YES_KEY_FLASH_LIGHT call builds a new FlashLightAction, and any other key gets null.
 */
package com.meizu.lifekit.utils.bong2;

public class TouchActionFactory {
    private static TouchActionFactory instance;

    private TouchActionFactory() {
    }

    public static TouchActionFactory getInstance() {
        if (instance == null) {
            instance = new TouchActionFactory();
        }
        return instance;
    }

    private TouchAction touchAction;

    public TouchAction createAction(TouchKey touchKey) {
        switch (touchKey) {
            case YES_KEY_FLASH_LIGHT:
                touchAction = new FlashLightAction();
                return touchAction;

        }
        return null;
    }
}
