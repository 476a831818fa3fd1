package com.meizu.nebula.proto;

import com.a.b.dl;
import com.a.b.dm;
import com.a.b.fi;
import com.a.b.gh;

public enum PushMessage$Message$Content$MsgType implements gh {
  ePushMessage(0, 0),
  ePresenceMessage(1, 1),
  eSmsMessage(2, 2),
    ;

  public static final int ePushMessage_VALUE = 0;
  public static final int ePresenceMessage_VALUE = 1;
  public static final int eSmsMessage_VALUE = 2;


    public final int getNumber() { return value; }

    public static PushMessage$Message$Content$MsgType valueOf(int value) {
      switch (value) {
        case 0: return ePushMessage;
        case 1: return ePresenceMessage;
        case 2: return eSmsMessage;
        default: return null;
      }
    }

    public static fi<PushMessage$Message$Content$MsgType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static fi<PushMessage$Message$Content$MsgType>
        internalValueMap =
          new fi<PushMessage$Message$Content$MsgType>() {
            public PushMessage$Message$Content$MsgType findValueByNumber(int number) {
              return PushMessage$Message$Content$MsgType.valueOf(number);
            }
          };

    public final dm
        getValueDescriptor() {
      return getDescriptor().a().get(index);
    }
    public final dl
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final dl
        getDescriptor() {
      return PushMessage$Message$Content.getDescriptor().a().get(0);
    }

    private static final PushMessage$Message$Content$MsgType[] VALUES = values();

    public static PushMessage$Message$Content$MsgType valueOf(
        dm desc) {
      if (desc.b() != getDescriptor()) {
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.a()];
    }

    private final int index;
  private final int value;

    private PushMessage$Message$Content$MsgType(int index, int value) {
    this.index = index;
    this.value = value;
  }
}
