/*
 * Unpacks the result map into three strings. A null map leaves all three null, and any key missing
 * from the map also reads as null.
 */
package com.dalrilia.song.beans;

import java.util.Map;

/**
 * What the Alipay SDK answers: resultStatus "9000" is paid, "6001" cancelled by the user.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * memo has no getter; it appears only in toString.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
            memo = rawResult.get("memo");
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
