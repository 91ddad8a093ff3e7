/*
 * Callback that RxBus invokes on the main thread with the object that was posted.
 */
package com.valvavio.itaoke.pay;

/**
 * RxBus 事件的接收者
 */
public interface RxBusResult {
    void onRxBusResult(Object result);
}
