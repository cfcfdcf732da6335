/*
 * Splits the pay result on ';', keeps the part that starts with "resultStatus=", and strips one
 * pair of surrounding braces. "resultStatus={9000};memo={}" gives "9000". The status stays null
 * for null input or when no such part is present.
 */
package com.tallanex.mobile.util.pay;

/**
 * Reads the text PayTask.pay returns, "resultStatus={9000};memo={...};result={...}".
 * resultStatus "9000" means paid, "8000" means still being processed.
 */
public class AlipayResultParser {

    private String resultStatus;

    public AlipayResultParser(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            String p = part.trim();
            if (p.startsWith("resultStatus=")) {
                String value = p.substring("resultStatus=".length());
                // An unbraced value such as "resultStatus=6001" is kept as it stands.
                if (value.startsWith("{") && value.endsWith("}")) {
                    value = value.substring(1, value.length() - 1);
                }
                resultStatus = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
