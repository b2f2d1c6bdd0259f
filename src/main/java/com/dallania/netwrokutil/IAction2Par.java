/*
 * A generic callback that takes two arguments, in order, and returns no result.
 */
package com.dallania.netwrokutil;

/**
 * A callback with two parameters, set from Unity.
 */
public interface IAction2Par<T1, T2> {
    void Invoke(T1 arg1, T2 arg2);
}
