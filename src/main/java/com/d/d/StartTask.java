/*
 * Runs the start sequence off the caller's thread. It starts a ClientAcceptor thread for incoming
 * client requests and packs bssidHex behind a marker byte into five extra bytes. It then has the
 * manager's BroadcastManager broadcast the UTF-8 name and password with them.
 */
package com.d.d;

import com.d.e.HexEncoder;

class StartTask implements Runnable {
    final SmartConfigManager server;
    private final SmartConfigCallback callback;
    private final String name;
    private final int bssidHex;
    private final String password;

    StartTask(SmartConfigManager server, SmartConfigCallback smartConfigCallback, int bssidHex, String name, String password) {
        this.server = server;
        this.callback = smartConfigCallback;
        this.bssidHex = bssidHex;
        this.name = name;
        this.password = password;
    }

    public void run() {
        this.server.connectListenerThread = new Thread(new ClientAcceptor(this.callback));
        this.server.connectListenerThread.start();

        int int2dec = this.bssidHex;
        // %08x always yields eight hex digits, negatives included as two's complement: 0x1A2B3C4D
        // gives "1a2b3c4d", -1 gives "ffffffff"; the copy below takes four bytes from the result.
        byte[] extraData = HexEncoder.hexStringToBytes(String.format("%08x", Integer.valueOf(int2dec)));

        // '#' marker followed by the four bytes of the value
        byte[] marked = new byte[]{(byte) 35, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
        System.arraycopy(extraData, 0, marked, 1, 4);
        extraData = marked;

        try {
            // start5 sets the manager's broadcaster field before starting this thread; a failed
            // encoding or broadcast start is only printed.
            this.server.broadcaster.startBroadcast(this.name.getBytes("UTF-8"), this.password.getBytes("UTF-8"), extraData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
