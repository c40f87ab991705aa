/*
 * Top-level audit log entry: event metadata plus nested device, extraction, error and
 * field-comparison records. There is no constructor, so the nested objects and both lists stay
 * null until a caller assigns them.
 */
package com.lorverel.wrapper.models.EventLogModel;

import java.io.Serializable;
import java.util.List;

public class VFYAuditLogModel implements Serializable{

    public String eventType;
    public String requestId;
    public Long previousEventId;
    public Double eventDuration;
    public String eventStatus;
    public Boolean isRetry;
    public DeviceDetailLog deviceDetailLog;
    public DocExtractionLog docExtractionLog;
    public List<ErrorDetailList> errorDetailList;
    public List<FieldComparisonList> fieldComparisonList;
}
