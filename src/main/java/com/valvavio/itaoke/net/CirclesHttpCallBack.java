package com.valvavio.itaoke.net;

/**
 * The answer to one API call. HttpUtil reads T from the subclass's type argument and parses the
 * answer's data into it (an untyped subclass gets the data as a fastjson object); the String is
 * the data as text. onFail gets the server's code and message, or a local one when no answer came.
 */
public abstract class CirclesHttpCallBack<T> {

    public abstract void onSuccess(T data, String string);

    public abstract void onFail(String code, String message);
}
