// Stand-in for PJSIP's pjsua2 Java binding (org.pjsip.pjsua2), a native SIP stack no registry serves:
// the list of an account's credentials.
package org.pjsip.pjsua2;

public class AuthCredInfoVector extends java.util.ArrayList<AuthCredInfo> {
}
