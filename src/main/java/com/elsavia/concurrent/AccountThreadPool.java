/*
 * Shared background executor plus handles on the main thread and a Handler on the main Looper. The
 * pool keeps three core threads and grows toward eight only once its 256-slot queue is full. Work
 * it cannot take goes to a handler that logs it instead of throwing.
 */
package com.elsavia.concurrent;

import android.os.Handler;
import android.os.Looper;

import com.elsavia.log.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AccountThreadPool {

    public static String poolName = "AccountThreadPool";

    /**
     * poolName must stay declared above this field: static initializers run in text order, so
     * otherwise the factory and handler would get null. Extra threads stop after 30 idle seconds.
     */
    public final static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            3, // init 3
            8, // max 8
            30, // keepAlive 30s
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(256),
            new NamedThreadFactory(poolName, 3), // mark operation thread low level priority
            new PoolRejectionHandler(poolName));

    private static class PoolRejectionHandler implements RejectedExecutionHandler {

        public String poolName;

        public PoolRejectionHandler(final String poolName) {
            this.poolName = poolName;
        }

        @Override
        public void rejectedExecution(final Runnable runnable, final ThreadPoolExecutor threadPoolExecutor) {
            final String info = "rejectedExecution pool name:" + poolName +
                    ", runnable" +
                    runnable +
                    "," +
                    threadPoolExecutor.toString();
            Logger.log("Threads", info);
        }
    }

    static {
        // the single thread executor is created but not kept
        Executors.newSingleThreadExecutor();
    }

    public static Thread mainThread = Looper.getMainLooper().getThread();

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

}
