// Stand-in for Play Services tasks' Task (an asynchronous result); not the real library.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
}
