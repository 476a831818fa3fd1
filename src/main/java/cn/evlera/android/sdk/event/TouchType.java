/*
 * Kinds of touch and state change a band can report, each tied to a numeric id. getTypeByID turns
 * a received id back into its constant, and getId gives the id back.
 */
package cn.evlera.android.sdk.event;

/**
 * 4.3及以上广播，手环触摸事件定义
 */
public enum TouchType {
    None(0),

    ToLeft(6),
    ToRight(7),
    ToTop(8),
    ToBottom(9),
    Clockwise(10),
    AntiClockwise(11),

    SleepIn(12),
    SleepOut(13),
    BongIn(14),
    BongOut(15),

    DOWN(16),
    HOLD(17),
    UP(18),
    SLIDE_DOWN(19),
    SLIDE_UP(20),
    SEND(21),
    RECEIVED(22);

    private int id;

    private TouchType(int id) {
        this.id = id;
    }

    /**
     * Ids 1 through 5, negatives and anything above 15 all fall to None, as 0 does. For example,
     * getTypeByID(7) returns ToRight and getTypeByID(5) returns None.
     */
    public static TouchType getTypeByID(int id) {
        TouchType virbType;
        switch (id) {
            case 7:
                virbType = TouchType.ToRight;
                break;
            case 6:
                virbType = TouchType.ToLeft;
                break;
            case 8:
                virbType = TouchType.ToTop;
                break;
            case 9:
                virbType = TouchType.ToBottom;
                break;
            case 10:
                virbType = TouchType.Clockwise;
                break;
            case 11:
                virbType = TouchType.AntiClockwise;
                break;
            case 12:
                virbType = TouchType.SleepIn;
                break;
            case 13:
                virbType = TouchType.SleepOut;
                break;
            case 14:
                virbType = TouchType.BongIn;
                break;
            case 15:
                virbType = TouchType.BongOut;
                break;
            case 0:
            default:
                virbType = TouchType.None;
                break;
        }
        return virbType;
    }

    /**
     * Returns the id from the constant's declaration, so getTypeByID(t.getId()) gives back t for
     * every constant.
     */
    public final int getId() {
        return id;
    }
}
