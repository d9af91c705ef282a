package com.lanlezo.indoormapsdk.domain.executor

import io.reactivex.Scheduler

/**
 * Thread abstraction created to change the execution context from any thread to any other thread.
 * Useful to choose what thread we want to a use particular task, such as a heavy time consuming op.
 * It also abstract the complexities of concurrency in Android user interface
 *
 */
interface PostExecutionThread {
  /**
   * Scheduler on which callers receive results after background work completes.
   */
  val scheduler: Scheduler
}
