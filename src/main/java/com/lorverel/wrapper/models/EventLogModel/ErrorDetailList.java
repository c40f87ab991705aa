/*
 * Holds one error entry for an audit log; no constructor sets the fields, so the Strings start
 * null and eventId starts at 0.
 */
package com.lorverel.wrapper.models.EventLogModel;

import java.io.Serializable;

public class ErrorDetailList implements Serializable {
    public String errorCode;
    public String errorMsg;
    public int eventId;
    public String serviceRequestId;
    public String timeStamp;
}
