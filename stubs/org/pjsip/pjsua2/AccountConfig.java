// Stand-in for PJSIP's pjsua2 Java binding (org.pjsip.pjsua2), a native SIP stack no registry serves:
// only the settings the app writes; no network.
package org.pjsip.pjsua2;

public class AccountConfig {
    private String idUri = "";
    private final NatConfig natConfig = new NatConfig();
    private final VideoConfig videoConfig = new VideoConfig();
    private final RegConfig regConfig = new RegConfig();
    private final SipConfig sipConfig = new SipConfig();

    public void setIdUri(String idUri) { this.idUri = idUri; }
    public String getIdUri() { return idUri; }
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
        private String registrarUri = "";
        public void setRegistrarUri(String registrarUri) { this.registrarUri = registrarUri; }
        public String getRegistrarUri() { return registrarUri; }
    }

    public static class SipConfig {
        private final AuthCredInfoVector authCreds = new AuthCredInfoVector();
        private final java.util.ArrayList<String> proxies = new java.util.ArrayList<>();
        public AuthCredInfoVector getAuthCreds() { return authCreds; }
        public java.util.ArrayList<String> getProxies() { return proxies; }
    }
}
