/*
 * Client side of a TCP long connection, plain or TLS. connect opens the socket and the buffered
 * stream that reviceData reads, so it must run before send or reviceData. reviceData scans for a
 * header marker, reads a big-endian length field and then exactly that many body bytes; send
 * writes a whole array and flushes. The TLS socket factory is a single static value shared by all
 * instances.
 */
package com.alibaba.wsf.client.android.simple.tcp;

import com.alibaba.wsf.client.android.logging.Logger;
import com.alibaba.wsf.client.android.logging.LoggerFactory;
import com.alibaba.wsf.client.android.util.WSFTrustManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import lombok.SneakyThrows;

/**
 * 简单tcp长连接.目前只是客户端连接
 */

class Connection {

    private static Logger logger = LoggerFactory.getInstance(Connection.class);
    /**
     * Built once for the class from the certificate stream of whichever instance first needs it;
     * later instances reuse it, and their own stream is not read.
     */
    private static volatile SocketFactory socketFactory = null;

    private boolean enableSSL = false;
    private String dstHost = null;
    private int port;
    private boolean keepAlive;
    private InputStream certFileStream = null;
    private volatile Socket socket;
    private BufferedInputStream source = null;

    public Connection(String dstHost, int port) {
        this(dstHost, port, true);
    }

    public Connection(String dstHost, int port, boolean keepAlive) {
        this(dstHost, port, keepAlive, false, null);
    }

    public Connection(String dstHost, int port, boolean enableSSL, InputStream certFileStream) {
        this(dstHost, port, true, enableSSL, certFileStream);
    }

    public Connection(String dstHost, int port, boolean keepAlive, boolean enableSSL,
                      InputStream certFileStream) {
        init(dstHost, port, keepAlive, enableSSL, certFileStream);
    }

    /**
     * Big-endian: bytes {0,0,1,2} give 258. Only the first four bytes are read, so a shorter array
     * throws.
     */
    private static int bytesToInt(byte[] array) {
        return (((int) array[0] << 24) & ~((1 << 24) - 1)) | ((int) array[1] << 16 & ((1 << 24) - 1) & ~((1 << 16) - 1))
               | ((int) array[2] << 8 & ((1 << 16) - 1) & ~((1 << 8) - 1))
               | (int) array[3] & ((1 << 8) - 1);
    }

    @SneakyThrows
    private SocketFactory getSocketFactory() {
        // Double-checked: the volatile read avoids locking once the factory is set, and the second
        // check inside the lock stops two threads from both building one.
        if (null != socketFactory) {
            return socketFactory;
        }
        synchronized (Connection.class) {
            if (null != socketFactory) {
                return socketFactory;
            }
            WSFTrustManager client = new WSFTrustManager(certFileStream);
            SSLContext context = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = {client};
            context.init(null, trustManagers, null);
            socketFactory = context.getSocketFactory();
        }
        return socketFactory;
    }

    private void init(String dstHost, int port, boolean keepAlive, boolean enableSSL,
                      InputStream certFileStream) {
        this.dstHost = dstHost;
        this.port = port;
        this.keepAlive = keepAlive;
        this.enableSSL = enableSSL;
        this.certFileStream = certFileStream;
    }

    /**
     * Loops until exactly dataLen bytes are read, since a single read may return fewer; chunks are
     * at most 8192 bytes, and zero returns an empty array.
     */
    private byte[] readData(InputStream source, int dataLen) throws IOException {
        if (dataLen < 0) {
            throw new IOException("Invalid data length: " + dataLen);
        }
        byte[] buffer = new byte[Math.min(dataLen, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(buffer.length);
        int remaining = dataLen;
        while (remaining > 0) {
            int readLen = source.read(buffer, 0, Math.min(buffer.length, remaining));
            if (readLen == -1) {
                throw new EOFException("Stream ended before " + dataLen + " bytes were read.");
            }
            out.write(buffer, 0, readLen);
            remaining -= readLen;
        }
        return out.toByteArray();
    }

    @SneakyThrows
    public void connect() {
        try {
            logger.info("begin connect to remote.host is {} , port is {}, enableSSL {}", dstHost,
                port, enableSSL);
            if (!enableSSL) {
                socket = new Socket(dstHost, port);
            } else {
                socket = getSocketFactory().createSocket(dstHost, port);
            }
            socket.setKeepAlive(keepAlive);
            source = new BufferedInputStream(socket.getInputStream());
            logger.info("end connect to remote.host is {} , port is {}, enableSSL {}", dstHost,
                port, enableSSL);
            // With linger on for 30 seconds, close blocks for up to that time while unsent data is
            // still queued.
            socket.setSoLinger(true, 30);

            logger.info("end connect to remote.host is {} , port is {}.", dstHost, port);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Only closes the socket; a later connect is needed to open a new one and replace the stream.
     */
    public synchronized void reset() {
        logger.warn("connect will create.", dstHost, port);
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
            logger.warn("Close connect failed!", e);
        }
    }

    public byte[] reviceData(int headLength, int dataLenLen, boolean headLenIsIncDataLen,
                             boolean headLenIncDataLen, byte[] head) throws IOException {
        // The marker must be non-empty, and its length must equal headLength.
        if ((head == null || head.length == 0) || headLength != head.length) {
            throw new IllegalArgumentException(
                "headLength and headBytes length must same,and could not be empty.");
        }
        int len = 0;
        int curByte;
        // Matching restarts at 1 when a mismatching byte equals head[0]; for example, head
        // {0x7E,0x7F} over the bytes 7E 7E 7F sets len to 1, 1, then 2, and the scan stops.
        while ((curByte = source.read()) != -1) {
            if (len < headLength) {
                len = (head[len] == (byte) curByte) ? len + 1 : ((head[0] == (byte) curByte) ? 1 : 0);
            }
            if (len >= headLength) {
                break;
            }
        }

        // End of stream before a full marker yields null rather than an exception.
        if ((curByte == -1)) {
            return null;
        }
        byte[] dataLenBytes = readData(source, dataLenLen);
        int dataLength = bytesToInt(dataLenBytes);
        // When false, the length field counts the whole frame: a head of 2, a field of 4 and a
        // value of 20 leave 14 body bytes; a negative result makes readData throw.
        if (!headLenIsIncDataLen) {
            dataLength = dataLength - headLength - dataLenLen;
        }
        byte[] data = readData(source, dataLength);
        logger.debug("reviced Data {} {} {} ", head, dataLenBytes, data);

        // When false, the marker, length field and body are returned joined as one frame;
        // otherwise only the body is returned.
        if (!headLenIncDataLen) {
            byte[] send = new byte[headLength + dataLenLen + dataLength];
            System.arraycopy(head, 0, send, 0, head.length);
            System.arraycopy(dataLenBytes, 0, send, head.length, dataLenBytes.length);
            System.arraycopy(data, 0, send, head.length + dataLenBytes.length, data.length);
            return send;
        } else {
            return data;
        }
    }

    /**
     * A write failure is logged and rethrown to the caller unchanged.
     */
    public void send(byte[] data) throws IOException {
        try {
            OutputStream os = socket.getOutputStream();
            os.write(data);
            os.flush();
            logger.debug("Data bytes has send to server.data bytes is {}.", data);
        } catch (IOException e) {
            logger.warn("send request failed!", e);
            throw e;
        }
    }
}
