/*
 * Parses a semicolon-separated raw payment result string into a numeric status, a result value and
 * a memo, and maps known status codes to fixed display texts. Each piece has the form key={value}.
 * The constructor splits on ';', and gatValue returns the text between "key={" and the last '}',
 * so "memo={abc}" gives "abc".
 */
package com.valvavio.itaoke.pay.alipay;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class Result {
    Map<Integer, String> resultMap = null;
    private String memo = null;
    private String result = null;
    private String mResult;
    private int resultStatus;

    public Result(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                String strResultStatus = gatValue(resultParam, "resultStatus");
                // A missing or non-numeric status leaves resultStatus at 0, which has no entry in
                // the table, so getMemo returns the generic fallback text.
                if(strResultStatus != null && strResultStatus.matches("^[0-9]+$")) {
                    resultStatus = Integer.parseInt(strResultStatus);
                }
            }
            if (resultParam.startsWith("result={")) {
                mResult = gatValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }

        // getMemo reads this table, which is built only when rawResult is non-empty.
        resultMap = new HashMap<>(6);
        resultMap.put(9000, "支付成功");
        resultMap.put(8000, "支付确认中");
        resultMap.put(4000, "系统错误");
        resultMap.put(4001, "参数错误");
        resultMap.put(6001, "用户取消支付");
        resultMap.put(6002, "网络连接错误");
    }

    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

    public String getMemo() {
        String result = resultMap == null ? null : resultMap.get(resultStatus);
        if(TextUtils.isEmpty(result)) {
            result = "其他错误";
        }
        return result;
    }

    public String getmResult() {
        return mResult;
    }

    public int getResultStatus() {
        return resultStatus;
    }
}
