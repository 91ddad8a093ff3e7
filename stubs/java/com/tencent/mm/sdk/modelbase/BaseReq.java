/*
 * Stands in for the old WeChat SDK's request base class. Here: only a common type for requests
 * handed to IWXAPI.sendReq, which sends nothing.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
