/*
 * Keeps one receiver per tag in a map guarded by the instance lock, and delivers each posted event
 * on the main thread. post queues a Runnable that looks the receiver up only when it runs. So a
 * receiver registered after post but before delivery still gets the event, and an event for a tag
 * with no receiver is dropped.
 */
package com.valvavio.itaoke.pay;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * 按标签传递事件的小总线。每个标签只有一个接收者：新注册的替换旧的（接收的页面不注销，
 * 所以只留最新打开的页面）。事件在主线程交给接收者。
 */
public class RxBus {
    private static volatile RxBus instance;

    private final Map<String, RxBusResult> results = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Double-checked locking: the volatile field makes sure a thread that sees a non-null instance
     * sees it fully built.
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 注册标签 tag 的接收者，事件在主线程回调
     */
    public synchronized void toObserverableOnMainThread(String tag, RxBusResult result) {
        results.put(tag, result);
    }

    /**
     * 发送事件给标签 tag 的接收者
     */
    public void post(final String tag, final Object event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                RxBusResult result;
                synchronized (RxBus.this) {
                    result = results.get(tag);
                }
                if (result != null) {
                    result.onRxBusResult(event);
                }
            }
        });
    }
}
