// Stand-in for PJSIP's pjsua2 Java binding (org.pjsip.pjsua2), a native SIP stack no registry serves:
// only the settings the app writes; no network.
package org.pjsip.pjsua2;

public class AccountConfig {
    private final NatConfig natConfig = new NatConfig();
    private final VideoConfig videoConfig = new VideoConfig();
    private final RegConfig regConfig = new RegConfig();
    private final SipConfig sipConfig = new SipConfig();

    /**
     * setIdUri, and every setter of the nested configs, drops its argument in this stub, unlike
     * pjsua2, which stores each value in the account config.
     */
    public void setIdUri(String idUri) { }
    public NatConfig getNatConfig() { return natConfig; }
    public VideoConfig getVideoConfig() { return videoConfig; }
    public RegConfig getRegConfig() { return regConfig; }
    public SipConfig getSipConfig() { return sipConfig; }

    public static class NatConfig {
        public void setIceEnabled(boolean iceEnabled) { }
    }

    public static class VideoConfig {
        public void setAutoTransmitOutgoing(boolean autoTransmitOutgoing) { }
        public void setAutoShowIncoming(boolean autoShowIncoming) { }
    }

    public static class RegConfig {
        public void setRegistrarUri(String registrarUri) { }
    }

    public static class SipConfig {
        private final AuthCredInfoVector authCreds = new AuthCredInfoVector();
        private final java.util.ArrayList<String> proxies = new java.util.ArrayList<>();
        public AuthCredInfoVector getAuthCreds() { return authCreds; }
        public java.util.ArrayList<String> getProxies() { return proxies; }
    }
}
