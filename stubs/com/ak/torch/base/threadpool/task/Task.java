/*
 * Stand-in for the Torch mediation core (a host that can't be had here): its task runner. A task
 * runs its Callable on the UI thread (posted to the main looper) or on a background thread; the
 * steps added with continueWith run, in order, on the thread that finished it.
 */
package com.ak.torch.base.threadpool.task;

import android.os.Handler;
import android.os.Looper;

import com.ak.torch.base.log.AkLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class Task<T> {
    private final List<Runnable> continuations = new ArrayList<>();
    private boolean done;

    public static <T> Task<T> callonUIThread(Callable<T> callable) {
        return call(callable, r -> new Handler(Looper.getMainLooper()).post(r));
    }

    public static <T> Task<T> callInBackground(Callable<T> callable) {
        return call(callable, r -> new Thread(r, "torch-task").start());
    }

    private static <T> Task<T> call(Callable<T> callable, Executor executor) {
        Task<T> task = new Task<>();
        executor.execute(() -> {
            try {
                callable.call();
            } catch (Exception e) {
                AkLogUtils.debug("task failed: " + e);
            }
            task.finish();
        });
        return task;
    }

    public <R> Task<R> continueWith(TaskCallable<T, R> next) {
        Task<R> nextTask = new Task<>();
        Runnable step = () -> {
            try {
                next.then(this);
            } catch (Exception e) {
                AkLogUtils.debug("task failed: " + e);
            }
            nextTask.finish();
        };
        synchronized (this) {
            if (!done) {
                continuations.add(step);
                return nextTask;
            }
        }
        step.run();
        return nextTask;
    }

    private void finish() {
        List<Runnable> steps;
        synchronized (this) {
            done = true;
            steps = new ArrayList<>(continuations);
            continuations.clear();
        }
        for (Runnable step : steps) {
            step.run();
        }
    }
}
