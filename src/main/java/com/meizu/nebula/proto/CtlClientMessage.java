package com.meizu.nebula.proto;

import com.a.b.df;
import com.a.b.dq;
import com.a.b.dr;
import com.a.b.eb;
import com.a.b.ev;
import com.a.b.fz;
import com.a.b.j;

public final class  CtlClientMessage {
    private  CtlClientMessage() {}
    static dq
            descriptor;
    static df
            internal_static_Nebula_ControlClient_descriptor;
    static ev
            internal_static_Nebula_ControlClient_fieldAccessorTable;
    static df
            internal_static_Nebula_ControlClient_Address_descriptor;
    static ev
            internal_static_Nebula_ControlClient_Address_fieldAccessorTable;
    static df
            internal_static_Nebula_ControlClient_AddressGroup_descriptor;
    static ev
            internal_static_Nebula_ControlClient_AddressGroup_fieldAccessorTable;
    public static dq
    getDescriptor() {
        return descriptor;
    }
    static {
        String[] descriptorData = {""};
        dr assigner =
                new dr() {

                    public eb
                    assignDescriptors(dq root) {
                        descriptor = root;
                        internal_static_Nebula_ControlClient_descriptor =
                                getDescriptor().b().get(0);
                        internal_static_Nebula_ControlClient_fieldAccessorTable =
                                new ev(internal_static_Nebula_ControlClient_descriptor,
                                        new String[]{"OpCode", "Body",});
                        internal_static_Nebula_ControlClient_Address_descriptor =
                                internal_static_Nebula_ControlClient_descriptor.f().get(0);
                        internal_static_Nebula_ControlClient_Address_fieldAccessorTable =
                                new ev(internal_static_Nebula_ControlClient_Address_descriptor,
                                        new String[]{"", "Port",});
                        internal_static_Nebula_ControlClient_AddressGroup_descriptor =
                                internal_static_Nebula_ControlClient_descriptor.f().get(1);
                        internal_static_Nebula_ControlClient_AddressGroup_fieldAccessorTable =
                                new ev(internal_static_Nebula_ControlClient_AddressGroup_descriptor,
                                        new String[]{"Addrs",});
                        return null;
                    }
                };
        dq.a(
                descriptorData, new dq[]{},
                assigner);
    }


    public static void
    registerAllExtensions(eb registry) {}


    public static abstract interface ControlClientOrBuilder
            extends fz {


        public abstract boolean
        hasOpCode();


        public abstract CtlClientMessage$ControlClient$op
        getOpCode();


        public abstract boolean
        hasBody();


        public abstract j
        getBody();
    }
}
