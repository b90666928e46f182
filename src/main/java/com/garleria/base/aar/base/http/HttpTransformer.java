/*
 * Wraps an Observable so its items stop when the given lifecycle provider ends, and delivers them
 * on the Android main thread; apply it with compose.
 */
package com.garleria.base.aar.base.http;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * @desc 随 Activity 生命周期结束，在主线程交付
 */
public class HttpTransformer<T> implements ObservableTransformer<T, T> {

    private final LifecycleProvider<?> provider;

    public HttpTransformer(LifecycleProvider<?> provider) {
        this.provider = provider;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // The lifecycle binding is applied first, then observeOn moves whatever the binding lets
        // through onto the main thread.
        return upstream.compose(provider.<T>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread());
    }
}
