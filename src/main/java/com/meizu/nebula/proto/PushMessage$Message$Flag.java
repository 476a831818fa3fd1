package com.meizu.nebula.proto;

import com.a.b.dl;
import com.a.b.dm;
import com.a.b.fi;
import com.a.b.gh;

public enum PushMessage$Message$Flag implements gh {
  MESSAGE_ACK(0, 1),
  MESSAGE_END(1, 2),
    ;

  public static final int MESSAGE_ACK_VALUE = 1;
  public static final int MESSAGE_END_VALUE = 2;


    public final int getNumber() { return value; }

    public static PushMessage$Message$Flag valueOf(int value) {
      switch (value) {
        case 1: return MESSAGE_ACK;
        case 2: return MESSAGE_END;
        default: return null;
      }
    }

    public static fi<PushMessage$Message$Flag>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static fi<PushMessage$Message$Flag>
        internalValueMap =
          new fi<PushMessage$Message$Flag>() {
            public PushMessage$Message$Flag findValueByNumber(int number) {
              return PushMessage$Message$Flag.valueOf(number);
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
      return PushMessage$Message.getDescriptor().a().get(0);
    }

    private static final PushMessage$Message$Flag[] VALUES = values();

    public static PushMessage$Message$Flag valueOf(
        dm desc) {
      if (desc.b() != getDescriptor()) {
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.a()];
    }

    private final int index;
  private final int value;

    private PushMessage$Message$Flag(int index, int value) {
    this.index = index;
    this.value = value;
  }
}
