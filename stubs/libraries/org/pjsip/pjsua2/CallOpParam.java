// Stand-in for PJSIP's pjsua2 Java binding (org.pjsip.pjsua2), a native SIP stack no registry serves:
// the parameters of a call operation.
package org.pjsip.pjsua2;

public class CallOpParam {
    public CallOpParam() { }
    public CallOpParam(boolean useDefaultCallSetting) { }

    /**
     * The status code is dropped in this stub, unlike pjsua2, which sends it in the answer or
     * hangup response.
     */
    public void setStatusCode(pjsip_status_code statusCode) { }
}
