package com.meizu.nebula.proto;

import com.a.b.fz;

import java.util.List;

public interface PushMessage$MessageOrBuilder extends fz {


    List<PushMessage$Message$Content>
        getContentList();

    PushMessage$Message$Content getContent(int index);

    int getContentCount();

    List<? extends PushMessage$Message$ContentOrBuilder>
        getContentOrBuilderList();

    PushMessage$Message$ContentOrBuilder getContentOrBuilder(
            int index);


    boolean hasFlag();

    PushMessage$Message$Flag getFlag();
}
