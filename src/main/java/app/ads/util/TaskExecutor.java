/*
 * Runs FutureTask jobs on one shared thread pool sized from the CPU count. Jobs wait in a bounded
 * queue of 128, and each pool thread is named with a rising counter.
 */
package app.ads.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
   public static final int CORE_POOL_SIZE;
   public static final ThreadPoolExecutor EXECUTOR;
   public static final int MAXIMUM_POOL_SIZE;
   public static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<>(128);
   public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
   public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
      public final AtomicInteger threadCount = new AtomicInteger(1);

      @Override
      public Thread newThread(Runnable runnable) {
         return new Thread(runnable, "AsyncTask #" + this.threadCount.getAndIncrement());
      }
   };

   static {
      CORE_POOL_SIZE = CPU_COUNT + 1;
      // With 4 CPUs this gives 5 core threads and at most 9 threads; threads beyond the core count
      // start only once the queue is full, and they stop after one idle second.
      MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
      EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1L, TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);
   }

   /**
    * With the queue full and all threads busy, submit throws RejectedExecutionException under the
    * default policy.
    */
   public static void execute(FutureTask task) {
      EXECUTOR.submit(task);
   }
}
