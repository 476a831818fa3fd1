/*
 * Defines the push notification messages as MessagePack records that share one header holding a
 * type code and a time. Every concrete message extends NotifyHeard, and its constructor calls
 * super(time) and then sets type to one fixed PushType constant, so the class alone decides the
 * code a receiver sees. Subclass fields are numbered from 2 upward, after the header's 0 and 1, so
 * the header always comes first in the encoded array. The outer class only groups these records
 * and holds no state of its own.
 */
package com.talririo.jfglibrary.entity;

import java.io.Serializable;
import java.util.List;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

public class NotifyMsg implements Serializable {

    @Message
    public static class NotifyBind extends NotifyHeard {
        public NotifyBind(long time) {
            super(time);
            this.type = PushType.PUSH_TYPE_BIND;
        }
    }

    /**
     * Common header for every notification; NotifyHeard never sets type itself, so an instance
     * built directly keeps the int default of 0.
     */
    @Message
    public static class NotifyHeard implements Serializable {
        /**
         * The Index values fix each field's position in the MessagePack encoding, so renumbering
         * them or inserting a field changes what existing senders and receivers expect.
         */
        @Index(0)
        public int type;
        @Index(1)
        public long time;

        public NotifyHeard(long time) {
            this.time = time;
        }
    }

    @Message
    public static class NotifyInsertSdcard extends NotifyHeard {

        public NotifyInsertSdcard(long time) {
            super(time);
            this.type = PushType.PUSH_TYPE_SDCARD_ON;
        }
    }

    @Message
    public static class NotifyLowBattery extends NotifyHeard {
        /**
         * Extra text at position 2; no constructor sets it, so it stays null unless the caller
         * assigns it after construction.
         */
        @Index(2)
        public String info;

        public NotifyLowBattery(long time) {
            super(time);
            this.type = PushType.PUSH_TYPE_LOW_BATTERY;
        }
    }

    @Message
    public static class NotifyNewVersion extends NotifyHeard {
        public NotifyNewVersion(long time) {
            super(time);
            this.type = PushType.PUSH_TYPE_NEW_VERSION;
        }
    }

    @Message
    public static class NotifyReBind extends NotifyHeard {
        public NotifyReBind(long time) {
            super(time);
            this.type = PushType.PUSH_TYPE_REBIND;
        }
    }

    @Message
    public static class NotifyRegister extends NotifyHeard {
        public NotifyRegister(long time) {
            super(time);
            this.type = PushType.PUSH_TYPE_REGISTER;
        }
    }

    @Message
    public static class NotifyRemoveSdcard extends NotifyHeard {
        /**
         * Same layout as NotifyLowBattery: info sits at position 2 and is null until the caller
         * assigns it.
         */
        @Index(2)
        public String info;

        public NotifyRemoveSdcard(long time) {
            super(time);
            this.type = PushType.PUSH_TYPE_SDCARD_OFF;
        }
    }

    @Message
    public static class NotifyShare extends NotifyHeard {
        public NotifyShare(long time) {
            super(time);
            this.type = PushType.PUSH_TYPE_SHARE;
        }
    }

    @Message
    public static class NotifySystem extends NotifyHeard {
        public NotifySystem(long time) {
            super(time);
            this.type = PushType.PUSH_TYPE_SYSTEM;
        }
    }

    @Message
    public static class NotifyUnBind extends NotifyHeard {
        public NotifyUnBind(long time) {
            super(time);
            this.type = PushType.PUSH_TYPE_UNBIND;
        }
    }

    @Message
    public static class NotifyUnShare extends NotifyHeard {
        public NotifyUnShare(long time) {
            super(time);
            this.type = PushType.PUSH_TYPE_UNSHARE;
        }
    }

    @Message
    public static class NotifyWarn extends NotifyHeard {
        /**
         * Stored as the reference the constructor receives, so later changes to that list show up
         * in this message.
         */
        @Index(2)
        public List<String> urls;
        /**
         * Position 3 follows urls, so a NotifyWarn encodes as type, time, urls, videoTime in that
         * order.
         */
        @Index(3)
        public long videoTime;

        public NotifyWarn(long time, List<String> urls, long videoTime) {
            super(time);
            this.urls = urls;
            this.type = PushType.PUSH_TYPE_WARN;
            this.videoTime = videoTime;
        }
    }

    @Message
    public static class NotifyWarnOFF extends NotifyHeard {
        public NotifyWarnOFF(long time) {
            super(time);
            this.type = PushType.PUSH_TYPE_WARN_OFF;
        }
    }

    @Message
    public static class NotifyWarnON extends NotifyHeard {
        public NotifyWarnON(long time) {
            super(time);
            this.type = PushType.PUSH_TYPE_WARN_ON;
        }
    }

    @Message
    public static class NotifyWarnReport extends NotifyHeard {
        public NotifyWarnReport(long time) {
            super(time);
            this.type = PushType.PUSH_TYPE_WARN_REPORT;
        }
    }
}
