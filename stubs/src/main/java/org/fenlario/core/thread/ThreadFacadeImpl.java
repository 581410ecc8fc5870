// Stand-in of the host (management node): ThreadFacade on a daemon thread pool with FIFO queues per sync signature.
package org.fenlario.core.thread;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.message.Message;
import org.springframework.beans.factory.annotation.Autowired;

public class ThreadFacadeImpl implements ThreadFacade {
    private static final Logger logger = Logger.getLogger(ThreadFacadeImpl.class.getName());

    private static class SyncQueue {
        final ArrayDeque<Runnable> pending = new ArrayDeque<>();
        int running;
    }

    @Autowired
    private CloudBus bus;
    private final Map<String, SyncQueue> queues = new HashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "thread-facade");
        t.setDaemon(true);
        return t;
    });

    @Override
    public <T> Future<T> syncSubmit(SyncTask<T> task) {
        FutureTask<T> future = new FutureTask<>(() -> {
            try {
                return task.call();
            } catch (Exception | Error e) {
                logger.log(Level.WARNING, String.format("sync task[%s] threw", task.getName()), e);
                throw e;
            }
        });
        enqueue(task.getSyncSignature(), task.getSyncLevel(), release -> {
            try {
                future.run();
            } finally {
                release.run();
            }
        });
        return future;
    }

    @Override
    public void chainSubmit(ChainTask task) {
        enqueue(task.getSyncSignature(), 1, release -> {
            AtomicBoolean called = new AtomicBoolean();
            SyncTaskChain chain = () -> {
                if (called.compareAndSet(false, true)) {
                    release.run();
                }
            };
            try {
                task.run(chain);
            } catch (Throwable t) {
                logger.log(Level.WARNING, String.format("chain task[%s] threw", task.getName()), t);
                chain.next();
                answer(task.backups, t);
            }
        });
    }

    /** A message gets its error reply or event, a completion fails. */
    private void answer(AsyncBackup[] backups, Throwable t) {
        for (AsyncBackup b : backups) {
            if (b instanceof Message) {
                bus.replyErrorByMessageType((Message) b, t);
            } else if (b instanceof Completion) {
                ((Completion) b).fail(Platform.operr("%s", String.valueOf(t.getMessage())));
            }
        }
    }

    // job gets a release action to call once the task no longer holds its place in the queue
    private void enqueue(String signature, int syncLevel, Consumer<Runnable> job) {
        Runnable r = () -> job.accept(() -> release(signature));
        synchronized (queues) {
            SyncQueue q = queues.computeIfAbsent(signature, k -> new SyncQueue());
            if (q.running >= Math.max(syncLevel, 1) || !q.pending.isEmpty()) {
                q.pending.add(r);
                return;
            }
            q.running++;
        }
        execute(r);
    }

    private void release(String signature) {
        Runnable next;
        synchronized (queues) {
            SyncQueue q = queues.get(signature);
            next = q.pending.poll();
            if (next == null && --q.running == 0) {
                queues.remove(signature);
            }
        }
        if (next != null) {
            execute(next);
        }
    }

    private void execute(Runnable r) {
        busy.incrementAndGet();
        pool.execute(() -> {
            try {
                r.run();
            } finally {
                busy.decrementAndGet();
            }
        });
    }

    /** True while no task is queued or running. */
    public boolean isIdle() {
        synchronized (queues) {
            return busy.get() == 0 && queues.values().stream().allMatch(q -> q.pending.isEmpty());
        }
    }
}
