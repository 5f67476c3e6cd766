// Stand-in for PJSIP's pjsua2 Java binding (org.pjsip.pjsua2), a native SIP stack no registry serves:
// the states of a SIP call (invite session).
package org.pjsip.pjsua2;

public enum pjsip_inv_state {
    /**
     * pjsua2's enum also has INCOMING and CONNECTING, which this stub leaves out.
     */
    PJSIP_INV_STATE_NULL, PJSIP_INV_STATE_CALLING, PJSIP_INV_STATE_EARLY, PJSIP_INV_STATE_CONFIRMED, PJSIP_INV_STATE_DISCONNECTED
}
