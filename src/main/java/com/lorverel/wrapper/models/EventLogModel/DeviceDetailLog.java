/*
 * Holds device and app details for an audit log entry; there is no constructor, so every field is
 * null until set.
 */
package com.lorverel.wrapper.models.EventLogModel;

import java.io.Serializable;

public class DeviceDetailLog implements Serializable {
    public String appIdentifier;
    public String createDate;
    public String deviceModel;
    public String language;
    public String location;
    public String osVersion;
}
