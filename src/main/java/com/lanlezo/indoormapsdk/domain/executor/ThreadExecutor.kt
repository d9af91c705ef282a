package com.lanlezo.indoormapsdk.domain.executor

import java.util.concurrent.Executor

/**
 * Executor implementation can be based on different frameworks or techniques of asynchronous
 * execution, but every implementation will execute the interactor out of the UI thread.
 *
 */
interface ThreadExecutor: Executor
