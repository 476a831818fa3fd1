package com.meizu.nebula.proto;

import com.a.b.dl;
import com.a.b.dm;
import com.a.b.fi;
import com.a.b.gh;

public enum CtlClientMessage$ControlClient$op
        implements gh {

    change_to_specify_server(0, 1),

    force_redirect(1, 2),;





    public static final int change_to_specify_server_VALUE = 1;





    public static final int force_redirect_VALUE = 2;





    public final int
    getNumber() { return value; }





    public static CtlClientMessage$ControlClient$op
    valueOf(int value) {
        switch (value) {
            case 1: return change_to_specify_server;
            case 2: return force_redirect;
            default: return null;
        }
    }

    public static fi<CtlClientMessage$ControlClient$op>
    internalGetValueMap() {
        return internalValueMap;
    }
    private static fi<CtlClientMessage$ControlClient$op>
            internalValueMap =
            new fi<CtlClientMessage$ControlClient$op>() {
                public CtlClientMessage$ControlClient$op findValueByNumber( int number) {
                    return CtlClientMessage$ControlClient$op.valueOf(number);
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
        return CtlClientMessage$ControlClient.getDescriptor().a().get(0);
    }

    private static final CtlClientMessage$ControlClient$op[] VALUES = values();

    public static CtlClientMessage$ControlClient$op
    valueOf( dm desc) {
        if (desc.b() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.a()];
    }

    private final int index;
    private final int value;

    private CtlClientMessage$ControlClient$op( int index, int value) {
        this.index = index;
        this.value = value;
    }
}
