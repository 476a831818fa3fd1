/*
 * Lists the message kinds, each with a fixed number returned by getNum; the numbers 9 to 12 are
 * not assigned.
 */
package com.alibaba.wsf.common;

public enum MessageType {

    Request(0), Response(1),

    HeartbeatRequest(2), HeartbeatResponse(3),

    ActiveRequest(4), ActiveRespone(5), DisConnectCommand(6),

    ChallengeCodeRequest(7), ChallengeCodeResponse(8),

    ErrorResponse(13),

    CuratorMessageRequest(14), CuratorMessageResponse(15);

    private int num;

    MessageType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

}
