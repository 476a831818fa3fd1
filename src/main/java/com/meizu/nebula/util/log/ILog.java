package com.meizu.nebula.util.log;

public interface ILog {
    enum Level { DEBUG, INFO, WARN, ERROR, NULL }

    void print(Level level, String tag, String msg, long tid);
}
