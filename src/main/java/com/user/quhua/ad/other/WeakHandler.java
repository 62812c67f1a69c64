/*
 * Wraps an Android Handler so that the message queue holds posted Runnables and the message
 * Callback only through weak references, while this object keeps the hard references. Each post
 * creates a ChainedRef node that holds the Runnable strongly and links it into a list headed by
 * runnables, and the queue receives that node's WeakRunnable. Running the WeakRunnable, or finding
 * the Runnable in removeCallbacks, unlinks the node and drops the hard reference. Messages go
 * straight to the inner ExecHandler, and one lock guards every list change.
 */
package com.user.quhua.ad.other;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Weak ref handler class
 */
public class WeakHandler {

    /**
     * Static nested class, so it keeps no hidden reference to this WeakHandler, and it sees the
     * callback only weakly.
     */
    private final ExecHandler handler;
    private Lock lock = new ReentrantLock();
    /**
     * Sentinel head with a null Runnable. New nodes are linked in through its prev side, so
     * walking prev from here visits the newest post first.
     */
    final ChainedRef runnables = new ChainedRef(lock, null);
    /**
     * Keeps the callback alive as long as this WeakHandler, since ExecHandler holds it only
     * weakly.
     */
    private final Callback callback;

    public WeakHandler() {
        this.callback = null;
        handler = new ExecHandler();
    }

    public WeakHandler(Callback callback) {
        this.callback = callback;
        handler = new ExecHandler(new WeakReference<>(callback));
    }

    public WeakHandler(Looper looper) {
        this.callback = null;
        handler = new ExecHandler(looper);
    }

    public WeakHandler(Looper looper, Callback callback) {
        this.callback = callback;
        handler = new ExecHandler(looper, new WeakReference<>(callback));
    }

    /**
     * Every post wraps r in a new node, so posting the same Runnable twice gives two nodes and two
     * queue entries.
     */
    public final boolean post(Runnable r) {
        return handler.post(wrapRunnable(r));
    }

    public final boolean postAtTime(Runnable r, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(r), uptimeMillis);
    }

    public final boolean postAtTimeWithToken(Runnable r, Object token, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(r), token, uptimeMillis);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrapRunnable(r), delayMillis);
    }

    public final boolean postAtFrontOfQueue(Runnable r) {
        return handler.postAtFrontOfQueue(wrapRunnable(r));
    }

    /**
     * removeRunnable matches by identity and returns the newest node for r. So if r was posted
     * twice, one call cancels only the later post. A Runnable that already ran has no node left,
     * and nothing happens.
     */
    final public void removeCallbacks(Runnable r) {
        final WeakRunnable runnable = runnables.removeRunnable(r);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Same as removeCallbacks, but the queue entry is removed only when it was posted with this
     * token.
     */
    final public void removeCallbacksWithToken(Runnable r, Object token) {
        final WeakRunnable runnable = runnables.removeRunnable(r);
        if (runnable != null) {
            handler.removeCallbacks(runnable, token);
        }
    }

    /**
     * Messages bypass the node list and reach the callback only through ExecHandler.handleMessage.
     */
    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return handler.sendMessageAtFrontOfQueue(msg);
    }

    final public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    final public void removeMessagesWithToken(int what, Object object) {
        handler.removeMessages(what, object);
    }

    final public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    final public boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    final public boolean hasMessagesWithToken(int what, Object object) {
        return handler.hasMessages(what, object);
    }

    public final Looper getLooper() {
        return handler.getLooper();
    }

    /**
     * Obtained messages target the inner handler, so sending them routes through ExecHandler.
     */
    public final Message obtainMessage() {
        return Message.obtain(handler);
    }

    public final Message obtainMessageWhat(int what) {
        return Message.obtain(handler, what);
    }

    public final Message obtainMessageWhatObj(int what, Object obj) {
        return Message.obtain(handler, what, obj);
    }

    public final Message obtainMessageWhatArgs(int what, int arg1, int arg2) {
        return Message.obtain(handler, what, arg1, arg2);
    }

    public final Message obtainMessageWhatArgsObj(int what, int arg1, int arg2, Object obj) {
        return Message.obtain(handler, what, arg1, arg2, obj);
    }

    /**
     * A null Runnable throws before any node is created. The new node holds r strongly and is
     * linked under the shared lock.
     */
    private WeakRunnable wrapRunnable(Runnable r) {
        Objects.requireNonNull(r, "Runnable can't be null");
        final ChainedRef hardRef = new ChainedRef(lock, r);
        runnables.insertAfter(hardRef);
        return hardRef.weakRunnable;
    }

    private static class ExecHandler extends Handler {
        private final WeakReference<Callback> callbackRef;

        ExecHandler() {
            callbackRef = null;
        }

        ExecHandler(WeakReference<Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        ExecHandler(Looper looper) {
            super(looper);
            callbackRef = null;
        }

        ExecHandler(Looper looper, WeakReference<Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        /**
         * The message is dropped when no callback was given or the callback has been collected.
         */
        @Override
        public void handleMessage(Message msg) {
            if (callbackRef == null) {
                return;
            }

            final Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }

            callback.handleMessage(msg);
        }
    }

    static class ChainedRef {
        ChainedRef next;
        ChainedRef prev;

        final Runnable runnable;
        final WeakRunnable weakRunnable;
        Lock lock;

        public ChainedRef(Lock lock, Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The wrapper points back to this node weakly, so a queue entry never keeps its node
            // alive.
            this.weakRunnable = new WeakRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Clears both neighbour links, so calling it again on an unlinked node changes nothing.
         * The wrapper is returned so the caller can cancel it in the queue.
         */
        public WeakRunnable remove() {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = prev;
                }

                if (prev != null) {
                    prev.next = next;
                }

                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }

            return weakRunnable;
        }

        /**
         * Places candidate between this node and its current prev. Example: head alone, insert A
         * gives A, head; then insert B gives A, B, head in next order, with B as head.prev.
         */
        public void insertAfter(ChainedRef candidate) {
            lock.lock();
            try {
                if (this.prev != null) {
                    this.prev.next = candidate;
                }

                candidate.prev = this.prev;
                this.prev = candidate;
                candidate.next = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * The lock is reentrant, so curr.remove can take it again while this loop holds it.
         * Returns null when no node matches.
         */
        public WeakRunnable removeRunnable(Runnable runnableToRemove) {
            lock.lock();
            try {
                ChainedRef curr = this.prev;

                while (curr != null) {
                    if (curr.runnable == runnableToRemove) {
                        return curr.remove();
                    }
                    curr = curr.prev;
                }
            } finally {
                lock.unlock();
            }

            return null;
        }
    }

    static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<ChainedRef> refRef;

        WeakRunnable(WeakReference<Runnable> runnableRef, WeakReference<ChainedRef> refRef) {
            this.runnableRef = runnableRef;
            this.refRef = refRef;
        }

        /**
         * r is read before the node is unlinked. The local then keeps the Runnable alive for the
         * call once the node's hard reference is gone. If r was already collected, the entry does
         * nothing.
         */
        @Override
        public void run() {
            final Runnable r = runnableRef.get();
            final ChainedRef hardRef = refRef.get();
            if (hardRef != null) {
                hardRef.remove();
            }
            if (r != null) {
                r.run();
            }
        }
    }
}
