package com.aliyun.alink.sdk.net.anet.wsf;

/**
 * 获取NET的监听器，必须实现该接口
 */
public interface IWSFNetDownstreamCommandListener {
    /**
     * 过滤器，当该监听器预期接收到的兼容数据类型时，才会执行onCommand方法
     *
     * @param command 下行命令中的method字段，可能为null
     * @return 为true，表示可以对它发起处理逻辑，否则跳过
     */
    public boolean filter(String command);

    /**
     * 迭代监听器回调处理函数。当且仅当filter返回true时会被调用
     *
     * @param command 接收到的数据快照
     */
    public void onCommand(final String command);
}
