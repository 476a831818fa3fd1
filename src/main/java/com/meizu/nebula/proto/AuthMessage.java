package com.meizu.nebula.proto;

import com.a.b.df;
import com.a.b.dq;
import com.a.b.dr;
import com.a.b.eb;
import com.a.b.ev;
import com.a.b.fz;
import com.a.b.j;

import java.util.List;

public final class  AuthMessage {
    private  AuthMessage() {}
    static dq
            descriptor;
    static df
            internal_static_Nebula_Param_descriptor;
    static ev
            internal_static_Nebula_Param_fieldAccessorTable;
    static df
            internal_static_Nebula_AuthRequest_descriptor;
    static ev
            internal_static_Nebula_AuthRequest_fieldAccessorTable;
    static df
            internal_static_Nebula_AuthResponse_descriptor;
    static ev
            internal_static_Nebula_AuthResponse_fieldAccessorTable;
    public static dq
    getDescriptor() {
        return descriptor;
    }
    static {
        String[] descriptorData = {"",
                "ssage"};
        dr assigner =
                new dr() {

                    public eb
                    assignDescriptors(dq root) {
                        descriptor = root;
                        internal_static_Nebula_Param_descriptor =
                                getDescriptor().b().get(0);
                        internal_static_Nebula_Param_fieldAccessorTable =
                                new ev(internal_static_Nebula_Param_descriptor,
                                        new String[]{"Name", "Value",});
                        internal_static_Nebula_AuthRequest_descriptor =
                                getDescriptor().b().get(1);
                        internal_static_Nebula_AuthRequest_fieldAccessorTable =
                                new ev(internal_static_Nebula_AuthRequest_descriptor,
                                        new String[]{"Uid", "Username", "Nonce", "Realm", "Token", "Algorithm", "OtherInfo",});
                        internal_static_Nebula_AuthResponse_descriptor =
                                getDescriptor().b().get(2);
                        internal_static_Nebula_AuthResponse_fieldAccessorTable =
                                new ev(internal_static_Nebula_AuthResponse_descriptor,
                                        new String[]{"Status", "Nonce", "Realm",});
                        return null;
                    }
                };
        dq.a(
                descriptorData, new dq[]{},
                assigner);
    }


    public static void
    registerAllExtensions(eb registry) {}

    public static abstract interface ParamOrBuilder
            extends fz {


        public abstract boolean
        hasName();


        public abstract String
        getName();


        public abstract j
        getNameBytes();


        public abstract boolean
        hasValue();


        public abstract String
        getValue();


        public abstract j
        getValueBytes();
    }

    public static abstract interface AuthRequestOrBuilder
            extends fz {


        public abstract boolean
        hasUid();


        public abstract String
        getUid();


        public abstract j
        getUidBytes();


        public abstract boolean
        hasUsername();


        public abstract String
        getUsername();


        public abstract j
        getUsernameBytes();


        public abstract boolean
        hasNonce();


        public abstract String
        getNonce();


        public abstract j
        getNonceBytes();


        public abstract boolean
        hasRealm();


        public abstract String
        getRealm();


        public abstract j
        getRealmBytes();


        public abstract boolean
        hasToken();


        public abstract String
        getToken();


        public abstract j
        getTokenBytes();


        public abstract boolean
        hasAlgorithm();


        public abstract AuthMessage$AuthRequest$Algorithm
        getAlgorithm();


        public abstract List<AuthMessage$Param>
        getOtherInfoList();


        public abstract int
        getOtherInfoCount();


        public abstract AuthMessage$Param
        getOtherInfo(int index);


        public abstract List<? extends AuthMessage.ParamOrBuilder>
        getOtherInfoOrBuilderList();


        public abstract AuthMessage.ParamOrBuilder
        getOtherInfoOrBuilder(
                int index);
    }

    public static abstract interface AuthResponseOrBuilder
            extends fz {


        public abstract boolean
        hasStatus();


        public abstract int
        getStatus();


        public abstract boolean
        hasNonce();


        public abstract String
        getNonce();


        public abstract j
        getNonceBytes();


        public abstract boolean
        hasRealm();


        public abstract String
        getRealm();


        public abstract j
        getRealmBytes();
    }
}
