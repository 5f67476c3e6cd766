// Stand-in for PJSIP's pjsua2 Java binding (org.pjsip.pjsua2), a native SIP stack no registry serves:
// a digest credential.
package org.pjsip.pjsua2;

public class AuthCredInfo {
    /**
     * The constructor keeps none of its arguments in this stub, unlike pjsua2, which stores them
     * as the credential's fields.
     */
    public AuthCredInfo(String scheme, String realm, String username, int dataType, String data) { }
}
