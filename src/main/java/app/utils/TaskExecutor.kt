package app.utils

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * A thread pool of corePoolSize..maximumPoolSize worker threads; idle threads end after 60 s.
 */
class TaskExecutor(corePoolSize: Int, maximumPoolSize: Int) :
    ThreadPoolExecutor(corePoolSize, maximumPoolSize, 60L, TimeUnit.SECONDS, LinkedBlockingQueue())
