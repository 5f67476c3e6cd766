// Stand-in for the pjsua2 sample app classes (org.pjsip.pjsua2.app), which come with the native SIP stack no registry serves:
// a presence buddy (none is ever added here).
package org.pjsip.pjsua2.app;

public class MyBuddy {
}
