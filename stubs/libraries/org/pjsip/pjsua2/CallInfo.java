// Stand-in for PJSIP's pjsua2 Java binding (org.pjsip.pjsua2), a native SIP stack no registry serves:
// a snapshot of a call's id and state.
package org.pjsip.pjsua2;

public class CallInfo {
    private final int id;
    private final pjsip_inv_state state;

    /**
     * pjsua2's CallInfo has no such constructor and carries many more fields, such as the remote
     * URI and state text.
     */
    public CallInfo(int id, pjsip_inv_state state) {
        this.id = id;
        this.state = state;
    }

    public int getId() { return id; }
    public pjsip_inv_state getState() { return state; }
}
