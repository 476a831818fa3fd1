/*
 * Holds the single FenvatiaManager, created when this class is first initialized.
 */
package com.meizu.lifekit.devices.fenvatia;

class FenvatiaManagerHolder {
    static FenvatiaManager instance = new FenvatiaManager();
}
