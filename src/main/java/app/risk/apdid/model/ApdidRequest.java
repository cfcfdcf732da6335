package app.risk.apdid.model;

import java.util.Map;

/**
 * Device fingerprint request: the values ApdidClient.fetchApdid sends in the data report.
 */
public class ApdidRequest {
    public String os;
    public String rpcVersion;
    public String apdid;
    public String apdidToken;
    public String umidToken;
    public String dynamicKey;
    /**
     * Name-to-value device data; assigning this field stores the caller's map itself.
     */
    public Map<String, String> deviceData;
}
