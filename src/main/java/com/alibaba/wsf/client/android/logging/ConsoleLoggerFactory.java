/*
 * Creates ConsoleLogger instances, passing each the level held when it is created, which is DEBUG
 * until setDefaultLoglevel changes it.
 */
package com.alibaba.wsf.client.android.logging;

public class ConsoleLoggerFactory extends LoggerFactory {

    private LogLevel loglevel = LogLevel.DEBUG;

    @Override
    protected Logger newInstance(final String name) {
        return new ConsoleLogger(name, this.loglevel);
    }

    @Override
    protected void setDefaultLoglevel(final LogLevel loglevel) {
        this.loglevel = loglevel;
    }
}
