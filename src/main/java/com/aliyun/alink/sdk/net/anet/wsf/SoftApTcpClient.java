/*
 * Sends one JSON-encoded map to a host on TCP port 65125 and reads back a reply ending in a
 * closing brace. connect() drives everything. It tries up to five times to open the socket, with a
 * 10 s connect timeout and a 1.5 s pause between tries. It then calls exchange(), which writes the
 * map, reads chunks into the shared 1024-byte buffer, and closes the streams and socket before
 * returning the text. The no-argument constructor leaves host, map and buffer null.
 */
package com.aliyun.alink.sdk.net.anet.wsf;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.utils.ALog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;

public class SoftApTcpClient
{
    private Socket socket;
    private OutputStream output;
    private InputStream input;
    private String host;
    private Map map;
    private byte[] buffer;


    public SoftApTcpClient() {}

    public SoftApTcpClient(String host, Map map) {
        this.host = "";
        this.buffer = new byte[1024];
        this.host = host;
        this.map = map;
    }

    /**
     * Returns an empty string when no socket is open, including after all five attempts failed and
     * close() shut the last socket.
     */
    private String exchange()
            throws IOException {
        if ((this.socket == null) || (this.socket.isClosed())) {
            return "";
        }

        this.input = this.socket.getInputStream();
        this.output = this.socket.getOutputStream();

        this.output.write(JSON.toJSONString(this.map).getBytes());


        StringBuilder local = new StringBuilder();

        // The loop ends at the first chunk that ends with '}', and the returned text holds every
        // chunk read up to it. A read count of zero or less, meaning end of stream or a caught error, ends
        // the loop with whatever has been kept.
        while (true) {
            int i = readChunk();
            if (i <= 0) {
                break;
            }
            String s = new String(this.buffer, 0, i);
            local.append(s);
            if (s.endsWith("}")) {
                break;
            }
        }
        close();
        return local.toString();
    }

    /**
     * Reads into the shared buffer and returns the byte count. It returns -1 on end of stream or
     * on any exception, which is swallowed so the caller's loop simply stops.
     */
    private int readChunk() {
        int i = -1;
        try {
            i = this.input.read(this.buffer);
        }
        catch (Exception e) {}
        return i;
    }

    public String connect()
            throws IOException
    {
        ALog.d("AlinkWifiAlinkSoftAPTCPClient", "connect begin!");
        // Each attempt builds a fresh Socket. On success the loop breaks; on failure the socket is
        // closed and the thread sleeps 1.5 s. Five failures therefore cost 7.5 s of sleep plus up
        // to 10 s per connect timeout.
        for (int i = 0; i < 5; i++) {
            try {
                this.socket = new Socket();
                this.socket.setReuseAddress(true);
                InetSocketAddress socketAddress = new InetSocketAddress(
                        InetAddress.getByName(this.host), 65125);
                this.socket.connect(socketAddress, 10000);

                ALog.d("AlinkWifiAlinkSoftAPTCPClient", "connect ok");
            } catch (Exception e) {
                e.printStackTrace();

                ALog.d("AlinkWifiAlinkSoftAPTCPClient", "connect fail,time = " + (i + 1));

                close();
                ALog.d("AlinkWifiAlinkSoftAPTCPClient", "connect fail,closeStream");
                try
                {
                    Thread.sleep(1500L);
                } catch (Exception ignored){

                }
                continue;
            }
            break;
        }
        // Runs even after five failures; it then finds a closed socket and returns an empty
        // string.
        return exchange();
    }


    /**
     * Closes output, then input, then the socket if it is still open. The fields are not cleared,
     * so a later exchange on this instance finds the socket closed.
     */
    public void close()
            throws IOException
    {
        if (this.output != null) {
            this.output.close();
        }
        if (this.input != null) {
            this.input.close();
        }
        if ((this.socket != null) && (!this.socket.isClosed())) {
            this.socket.close();
        }
    }
}
