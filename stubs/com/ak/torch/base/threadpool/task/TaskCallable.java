/*
 * Stand-in for the Torch mediation core (a host that can't be had here): a step run after a Task
 * has finished, given that task.
 */
package com.ak.torch.base.threadpool.task;

public interface TaskCallable<T, R> {
    R then(Task<T> task) throws Exception;
}
