package app.risk.apdid.model;

/**
 * Device fingerprint result, filled by ApdidClient.fetchApdid from the data report reply.
 */
public class ApdidResult {
    /**
     * Until fetchApdid fills them, success stays false and every string stays null.
     */
    public boolean success;
    public String resultCode;
    public String apdid;
    public String apdidToken;
    public String dynamicKey;
    public String timeInterval;
    public String webrtcUrl;
    public String extra;
    public String drmSwitchStatus;
    public String drmSwitchMode;
    public String apseDegrade;
}
