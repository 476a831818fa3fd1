package com.meizu.nebula.proto;

import com.a.b.dl;
import com.a.b.dm;
import com.a.b.fi;
import com.a.b.gh;

public enum AuthMessage$AuthRequest$Algorithm
        implements gh {

    MD5_MEIZU(0, 0),

    MD5_DAA(1, 1),

    MD5_FLYME(2, 2),;





    public static final int MD5_MEIZU_VALUE = 0;





    public static final int MD5_DAA_VALUE = 1;





    public static final int MD5_FLYME_VALUE = 2;





    public final int
    getNumber() { return value; }





    public static AuthMessage$AuthRequest$Algorithm
    valueOf(int value) {
        switch (value) {
            case 0: return MD5_MEIZU;
            case 1: return MD5_DAA;
            case 2: return MD5_FLYME;
            default: return null;
        }
    }

    public static fi<AuthMessage$AuthRequest$Algorithm>
    internalGetValueMap() {
        return internalValueMap;
    }
    private static fi<AuthMessage$AuthRequest$Algorithm>
            internalValueMap =
            new fi<AuthMessage$AuthRequest$Algorithm>() {
                public AuthMessage$AuthRequest$Algorithm findValueByNumber( int number) {
                    return AuthMessage$AuthRequest$Algorithm.valueOf(number);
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
        return AuthMessage$AuthRequest.getDescriptor().a().get(0);
    }

    private static final AuthMessage$AuthRequest$Algorithm[] VALUES = values();

    public static AuthMessage$AuthRequest$Algorithm
    valueOf( dm desc) {
        if (desc.b() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.a()];
    }

    private final int index;
    private final int value;

    private AuthMessage$AuthRequest$Algorithm( int index, int value) {
        this.index = index;
        this.value = value;
    }
}
