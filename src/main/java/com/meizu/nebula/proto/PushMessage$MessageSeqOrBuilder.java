package com.meizu.nebula.proto;

import com.a.b.fz;

import java.util.List;

public interface PushMessage$MessageSeqOrBuilder extends fz {


    List<PushMessage$MessageSeq$Content>
        getContentList();

    PushMessage$MessageSeq$Content getContent(int index);

    int getContentCount();

    List<? extends PushMessage$MessageSeq$ContentOrBuilder>
        getContentOrBuilderList();

    PushMessage$MessageSeq$ContentOrBuilder getContentOrBuilder(
            int index);
}
