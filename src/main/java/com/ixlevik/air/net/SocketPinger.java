/*
 * Measures TCP connect times to a host by opening and closing sockets repeatedly. start creates
 * the pinger and runs probeHost on an AsyncTask thread; probeHost resolves the host, connects up
 * to sampleCount times to the first address and posts one PingResult to the main thread. The
 * status tells the outcome: -4 unknown host, -2 or -3 for an I/O failure or timeout on the first
 * attempt, -1 cancelled before any attempt, and 0 for collected statistics. cancel sets a flag
 * that is checked before each attempt and copied into the result.
 */
package com.ixlevik.air.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import output.LineListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class SocketPinger {
    private final String host;
    private final int port;
    private final int sampleCount;
    private final PingCallback callback;
    private boolean cancelled;
    private LineListener logger;
    private int timeout;

    public interface PingCallback {
        void onResult(PingResult result);
    }

    /**
     * Times are in milliseconds; extra is 0 in every result built here.
     */
    public static final class PingResult {
        public final int status;
        public final String host;
        public final int maxTime;
        public final int minTime;
        public final int avgTime;
        public final int sampleCount;
        public final int failedCount;
        public final int extra;
        public final boolean cancelled;

        public PingResult(int status,
                          String host,
                          int maxTime,
                          int minTime,
                          int avgTime,
                          int extra,
                          int sampleCount,
                          int failedCount,
                          boolean cancelled) {
            this.status = status;
            this.host = host;
            this.maxTime = maxTime;
            this.minTime = minTime;
            this.avgTime = avgTime;
            this.extra = extra;
            this.sampleCount = sampleCount;
            this.failedCount = failedCount;
            this.cancelled = cancelled;
        }
    }

    /**
     * Private, so instances come only from start, which also launches the probe.
     */
    private SocketPinger(String host, int port, int sampleCount, int timeout, LineListener logger, PingCallback callback) {
        this.host = host;
        this.port = port;
        this.sampleCount = sampleCount;
        this.callback = callback;
        this.logger = logger;
        this.timeout = timeout;
    }

    public static SocketPinger start(final String host,
                                     final int port,
                                     final int sampleCount,
                                     final int timeout,
                                     final LineListener logger,
                                     final PingCallback callback) {

        final SocketPinger socketPinger = new SocketPinger(host, port, sampleCount, timeout, logger, callback);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                socketPinger.probeHost();
            }
        };
        runInBackground(task);

        return socketPinger;
    }

    /**
     * Takes effect at the next attempt boundary; an attempt in progress runs until its connect
     * finishes or times out.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * size is the last filled index, not a count, hence the inclusive loop and size + 1: times
     * {30, 50, 40} with size 2 give max 50, min 30, avg 120 / 3 = 40 and a sample count of 3.
     */
    private PingResult computeStats(int[] timeList,
                                    int size,
                                    String hostAddress,
                                    int failedCount) {
        int maxTime = 0;
        int minTime = 1000000;
        int sum = 0;

        for (int i = 0; i <= size; i++) {
            int n = timeList[i];
            if (n > maxTime) {
                maxTime = n;
            }
            if (n < minTime) {
                minTime = n;
            }
            sum += n;
        }
        int avgTime = sum / (size + 1);

        PingResult result = new PingResult(0, hostAddress, maxTime, minTime, avgTime, 0,
                size + 1, failedCount, cancelled);

        return result;
    }

    /**
     * Success means only that the connect completed; the socket is closed at once and no data is
     * sent. The timeout is in milliseconds, and zero means no limit for Socket.connect.
     */
    private void connectWithTimeout(InetSocketAddress socketAddress, int socketConnectTimeout) throws IOException {
        Socket socket = null;
        try {
            socket = new Socket();
            socket.connect(socketAddress, socketConnectTimeout);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void probeHost() {
        InetAddress[] addresses = null;
        try {
            addresses = InetAddress.getAllByName(host);
        } catch (UnknownHostException e) {
            e.printStackTrace();

            logger.onLine("Unknown host: " + host);

            // send status code
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(new PingResult(-4, "", 0, 0, 0, 0, 0, 0, cancelled));
                }
            });
            return;
        }

        // Only the first resolved address is probed, even when the name resolves to several.
        InetAddress address = addresses[0];
        String hostAddress = address.getHostAddress();

        InetSocketAddress socketAddress = new InetSocketAddress(hostAddress, port);
        logger.onLine("connect to " + hostAddress + ":" + port);

        int[] timeList = new int[sampleCount];
        int failedCount = 0;

        int lastSize = -1;
        for (int i = 0; i < sampleCount; i++) {
            if (cancelled) {
                break;
            }

            long start = System.currentTimeMillis();

            try {
                connectWithTimeout(socketAddress, timeout);
            } catch (IOException e) {

                e.printStackTrace();
                logger.onLine(e.getMessage());

                // A failure on the first attempt ends the run with this status; later failures are
                // counted, and their elapsed time still enters the statistics.
                int statusCode = -2;
                if (e instanceof SocketTimeoutException) {
                    statusCode = -3;
                }
                if (i == 0) {
                    final int finalStatus = statusCode;

                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(new PingResult(finalStatus, hostAddress, 0, 0, 0, 0, 1,
                                    1, cancelled));
                        }
                    });
                    return;
                } else {
                    failedCount++;
                }
            }

            int myTime = (int)(System.currentTimeMillis() - start);
            timeList[i] = myTime;

            try {
                final int cushion = 100; // pace attempts at least this many milliseconds apart
                // For example a 30 ms attempt sleeps 70 ms before the next one; attempts measured
                // at 0 ms or at 100 ms and longer do not sleep.
                if (!cancelled && cushion > myTime && myTime > 0) {
                    Thread.sleep(cushion - myTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Records the last index holding a stored time, which computeStats uses as its bound.
            lastSize = i;
        }

        // Only reached when cancelled before the first attempt. This and the final result are
        // posted to the main thread like the early failures.
        if (lastSize == -1) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(new PingResult(-1, hostAddress, 0, 0, 0, 0, 0, 0, cancelled));
                }
            });
            return;
        }

        final PingResult result = computeStats(timeList, lastSize, hostAddress, failedCount);

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    static void runInBackground(final Runnable runnable) {
        // AsyncTask.execute uses the shared serial executor, so a probe queues behind other
        // AsyncTask work in the process.
        AsyncTask.execute(runnable);
    }

    static void runOnMainThread(final Runnable runnable) {
        // Posts to the main thread so PingCallback implementations may touch the UI.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

}
