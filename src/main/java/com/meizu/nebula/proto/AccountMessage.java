package com.meizu.nebula.proto;

import com.a.b.df;
import com.a.b.dq;
import com.a.b.dr;
import com.a.b.eb;
import com.a.b.ev;
import com.a.b.fz;
import com.a.b.j;

import java.util.List;

public final class AccountMessage {
    private AccountMessage() {
    }

    static dq descriptor;
    static df internal_static_Nebula_AccountUpdateRequest_descriptor;
    static ev internal_static_Nebula_AccountUpdateRequest_fieldAccessorTable;
    static df internal_static_Nebula_AccountUpdateResponse_descriptor;
    static ev internal_static_Nebula_AccountUpdateResponse_fieldAccessorTable;
    static df internal_static_Nebula_AccountStatusRequest_descriptor;
    static ev internal_static_Nebula_AccountStatusRequest_fieldAccessorTable;
    static df internal_static_Nebula_AccountStatusResponse_descriptor;
    static ev internal_static_Nebula_AccountStatusResponse_fieldAccessorTable;
    static df internal_static_Nebula_AccountStatusResponse_AccountStatus_descriptor;
    static ev internal_static_Nebula_AccountStatusResponse_AccountStatus_fieldAccessorTable;

    public static dq
    getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {"",
                ""};
        dr assigner =
                new dr() {

                    public eb
                    assignDescriptors(dq root) {
                        descriptor = root;
                        internal_static_Nebula_AccountUpdateRequest_descriptor =
                                getDescriptor().b().get(0);
                        internal_static_Nebula_AccountUpdateRequest_fieldAccessorTable =
                                new ev(internal_static_Nebula_AccountUpdateRequest_descriptor,
                                        new String[]{"Phone", "Capability",});
                        internal_static_Nebula_AccountUpdateResponse_descriptor =
                                getDescriptor().b().get(1);
                        internal_static_Nebula_AccountUpdateResponse_fieldAccessorTable =
                                new ev(internal_static_Nebula_AccountUpdateResponse_descriptor,
                                        new String[]{"Status", "Phone", "Capability",});
                        internal_static_Nebula_AccountStatusRequest_descriptor =
                                getDescriptor().b().get(2);
                        internal_static_Nebula_AccountStatusRequest_fieldAccessorTable =
                                new ev(internal_static_Nebula_AccountStatusRequest_descriptor,
                                        new String[]{"Account",});
                        internal_static_Nebula_AccountStatusResponse_descriptor =
                                getDescriptor().b().get(3);
                        internal_static_Nebula_AccountStatusResponse_fieldAccessorTable =
                                new ev(internal_static_Nebula_AccountStatusResponse_descriptor,
                                        new String[]{"Status", "Result",});
                        internal_static_Nebula_AccountStatusResponse_AccountStatus_descriptor =
                                internal_static_Nebula_AccountStatusResponse_descriptor.f().get(0);
                        internal_static_Nebula_AccountStatusResponse_AccountStatus_fieldAccessorTable =
                                new ev(internal_static_Nebula_AccountStatusResponse_AccountStatus_descriptor,
                                        new String[]{"Account", "Status", "Capability",});
                        return null;
                    }
                };
        dq.a(
                descriptorData, new dq[]{},
                assigner);
    }


    public static void
    registerAllExtensions(eb registry) {
    }

    public static abstract interface AccountStatusRequestOrBuilder
            extends fz {


        public abstract List<String>
        getAccountList();


        public abstract int
        getAccountCount();


        public abstract String
        getAccount(int index);


        public abstract j
        getAccountBytes(int index);
    }

    public static abstract interface AccountStatusResponseOrBuilder
            extends fz {


        public abstract boolean
        hasStatus();


        public abstract int
        getStatus();


        public abstract List<AccountMessage$AccountStatusResponse$AccountStatus>
        getResultList();


        public abstract int
        getResultCount();


        public abstract AccountMessage$AccountStatusResponse$AccountStatus
        getResult(int index);


        public abstract List<? extends AccountMessage$AccountStatusResponse$AccountStatusOrBuilder>
        getResultOrBuilderList();


        public abstract AccountMessage$AccountStatusResponse$AccountStatusOrBuilder
        getResultOrBuilder(
                int index);
    }

    public static abstract interface AccountUpdateRequestOrBuilder
            extends fz {


        public abstract boolean
        hasPhone();


        public abstract String
        getPhone();


        public abstract j
        getPhoneBytes();


        public abstract boolean
        hasCapability();


        public abstract int
        getCapability();
    }

    public static abstract interface AccountUpdateResponseOrBuilder
            extends fz {


        public abstract boolean
        hasStatus();


        public abstract int
        getStatus();


        public abstract boolean
        hasPhone();


        public abstract String
        getPhone();


        public abstract j
        getPhoneBytes();


        public abstract boolean
        hasCapability();


        public abstract int
        getCapability();
    }
}
