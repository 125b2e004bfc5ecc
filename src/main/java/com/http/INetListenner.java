package com.http;

/** Gets the answer of one request, on the main thread. */
public interface INetListenner<T> {
    void onResult(T t);
}
