// Stand-in for PJSIP's pjsua2 Java binding (org.pjsip.pjsua2), a native SIP stack no registry serves:
// the SIP status codes used here, with their numbers.
package org.pjsip.pjsua2;

public enum pjsip_status_code {
    PJSIP_SC_RINGING(180), PJSIP_SC_OK(200);

    private final int value;

    pjsip_status_code(int value) { this.value = value; }

    public int swigValue() { return value; }
}
