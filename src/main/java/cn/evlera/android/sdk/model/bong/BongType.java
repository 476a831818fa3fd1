/*
 * Maps four device types to numeric pids; getTypeByPid resolves a pid back to a type, and
 * isBongXorXX is true only for the last two.
 */
package cn.evlera.android.sdk.model.bong;

public enum BongType {
    bong1(101001),
    bong2(101002),
    bongx(101003),
    bongxx(101004);
    
    private int pid;

    private BongType(int pid) {
        this.pid = pid;
    }

    /**
     * Any pid outside the four listed, including 0 or a negative value, returns bong2, never null,
     * so the result alone cannot show that a pid did not match.
     */
    public static BongType getTypeByPid(int pid) {
        switch (pid) {
            case 101001:
                return bong1;
            case 101002:
                return bong2;
            case 101003:
                return bongx;
            case 101004:
                return bongxx;
            default:
                return bong2;
        }
    }

    public final int getPid() {
        return this.pid;
    }

    public final boolean isBongXorXX() {
        return this.pid == 101003 || this.pid == 101004;
    }
}
