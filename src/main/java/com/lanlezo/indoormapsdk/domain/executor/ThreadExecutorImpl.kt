package com.lanlezo.indoormapsdk.domain.executor

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * ThreadExecutor implementation based on a Pooled Thread Executor
 *
 * This class executes Runnables by creating a pool of Threads and posting the Runnables
 * to be executed in those threads using a BlockingQueue. Default values for a ThreadPoolExecutor
 * are: Core pool size of 3 threads, maximum pool size of 5 threads.
 *
 */
@Singleton
class ThreadExecutorImpl @Inject
constructor() : ThreadExecutor {

  companion object {
    /**
     * Core threads start on demand and stay alive; keep-alive applies only to threads beyond this
     * core size.
     */
    private val INITIAL_POOL_SIZE = 3
    private val MAX_POOL_SIZE = 5

    // Sets the amount of time an idle thread will wait for a task before terminating
    private val KEEP_ALIVE_TIME: Long = 10

    // Sets the Time Unit to seconds
    private val KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS
  }

  private val workQueue: BlockingQueue<Runnable>
  // One pool shared by every caller, since this class is a singleton.
  private val threadPoolExecutor: ThreadPoolExecutor
  private val threadFactory: ThreadFactory

  init {
    // Unbounded queue: once three core threads are busy, new tasks wait here rather than adding
    // threads up to MAX_POOL_SIZE.
    this.workQueue = LinkedBlockingQueue()
    this.threadFactory = ThreadExecutorImpl.JobThreadFactory()
    this.threadPoolExecutor = ThreadPoolExecutor(ThreadExecutorImpl.INITIAL_POOL_SIZE,
        ThreadExecutorImpl.MAX_POOL_SIZE,
        ThreadExecutorImpl.KEEP_ALIVE_TIME,
        ThreadExecutorImpl.KEEP_ALIVE_TIME_UNIT,
        this.workQueue, this.threadFactory)
  }

  override fun execute(runnable: Runnable?) {
    // Checked here so a null fails with IllegalArgumentException before it reaches the pool.
    if (runnable == null) {
      throw IllegalArgumentException("Runnable to execute cannot be null")
    }
    this.threadPoolExecutor.execute(runnable)
  }

  private class JobThreadFactory : ThreadFactory {
    private var counter = 0

    override fun newThread(runnable: Runnable): Thread {
      return Thread(runnable, ThreadExecutorImpl.JobThreadFactory.THREAD_NAME + counter++)
    }

    companion object {
      private val THREAD_NAME = "android_"
    }
  }
}
