/*
 * Lends one shared cached pool whose idle threads are reused.
 */
package com.qualavel.adlib.apiad.adsdkx

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The SDK's background threads, for its reports.
 */
object ThreadManager {
    /**
     * Each thread is a daemon named adsdkx, so it does not block JVM exit.
     */
    private val pool: ExecutorService = Executors.newCachedThreadPool { r ->
        Thread(r, "adsdkx").apply { isDaemon = true }
    }

    fun getThreadPollProxy(): ExecutorService = pool
}
