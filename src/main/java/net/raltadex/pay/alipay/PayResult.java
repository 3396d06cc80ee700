/*
 * Splits a raw payment result on ";" and keeps the text inside the braces of the resultStatus,
 * result and memo items. An empty input leaves all three null.
 */
package net.raltadex.pay.alipay;

import android.text.TextUtils;

/**
 * 支付结果串 "resultStatus={...};result={...};memo={...}" 的三项
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            // resultStatus is tested before result because it also starts with "result".
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            } else if (item.startsWith("result")) {
                result = getValue(item, "result");
            } else if (item.startsWith("memo")) {
                memo = getValue(item, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // For example "memo={ok}" with prefix "memo={" (6 chars) gives substring(6, 8) = "ok".
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
