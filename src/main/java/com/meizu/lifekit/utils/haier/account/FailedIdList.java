/*
 * Wraps a mutable id list, initially empty, that parsers fill through getFailedIds.
 */
package com.meizu.lifekit.utils.haier.account;

import java.util.ArrayList;
import java.util.List;

// 上传失败的设备ID列表
public class FailedIdList {

    private List<String> failedIds = new ArrayList<>();

    public List<String> getFailedIds() {
        return failedIds;
    }
}
