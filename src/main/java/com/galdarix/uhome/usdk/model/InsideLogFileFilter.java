package com.galdarix.uhome.usdk.model;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 内部错误日志文件过滤：文件名为13位时间戳加InsideErrorLog
 */
public class InsideLogFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return name != null && name.matches("\\d{13}InsideErrorLog.*");
    }
}
