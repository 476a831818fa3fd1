package com.meizu.nebula.proto;

import com.a.b.df;
import com.a.b.dq;
import com.a.b.dr;
import com.a.b.eb;
import com.a.b.ev;

public final class PushMessage {
    private PushMessage(){}
    public static void registerAllExtensions(eb registry){
    }
    static df internal_static_Nebula_Message_descriptor;
    static ev internal_static_Nebula_Message_fieldAccessorTable;
    static df internal_static_Nebula_Message_Content_descriptor;
    static ev internal_static_Nebula_Message_Content_fieldAccessorTable;
    static df internal_static_Nebula_MessageSeq_descriptor;
    static ev internal_static_Nebula_MessageSeq_fieldAccessorTable;
    static df internal_static_Nebula_MessageSeq_Content_descriptor;
    static ev internal_static_Nebula_MessageSeq_Content_fieldAccessorTable;
    static df internal_static_Nebula_NotifyBody_descriptor;
    static ev internal_static_Nebula_NotifyBody_fieldAccessorTable;
    static dq descriptor;

    public static dq getDescriptor() {
        return descriptor;
    }

    static {
        String[] x = {"",""};
        dq.a(x, new dq[] { }, new dr() {
            public eb assignDescriptors(dq descriptor) {
                PushMessage.descriptor = descriptor;
                PushMessage.internal_static_Nebula_Message_descriptor = (df) PushMessage.getDescriptor().b().get(0);
                PushMessage.internal_static_Nebula_Message_fieldAccessorTable = new ev(PushMessage.internal_static_Nebula_Message_descriptor, new String[] { "Content", "Flag", });
                PushMessage.internal_static_Nebula_Message_Content_descriptor = (df) PushMessage.internal_static_Nebula_Message_descriptor.f().get(0);
                PushMessage.internal_static_Nebula_Message_Content_fieldAccessorTable = new ev(PushMessage.internal_static_Nebula_Message_Content_descriptor, new String[] { "Type", "Account", "Seq", "Body", });
                PushMessage.internal_static_Nebula_MessageSeq_descriptor = (df) PushMessage.getDescriptor().b().get(1);
                PushMessage.internal_static_Nebula_MessageSeq_fieldAccessorTable = new ev(PushMessage.internal_static_Nebula_MessageSeq_descriptor, new String[] { "Content", });
                PushMessage.internal_static_Nebula_MessageSeq_Content_descriptor = (df) PushMessage.internal_static_Nebula_MessageSeq_descriptor.f().get(0);
                PushMessage.internal_static_Nebula_MessageSeq_Content_fieldAccessorTable = new ev(PushMessage.internal_static_Nebula_MessageSeq_Content_descriptor, new String[] { "Account", "Seq", });
                PushMessage.internal_static_Nebula_NotifyBody_descriptor = (df) PushMessage.getDescriptor().b().get(2);
                PushMessage.internal_static_Nebula_NotifyBody_fieldAccessorTable = new ev(PushMessage.internal_static_Nebula_NotifyBody_descriptor, new String[] { "App", "Body", "" });
                return null;
            }
        });

    }
}
