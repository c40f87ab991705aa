/*
 * Records the card processing status and result state, both empty by default, plus an SDK version
 * string that the constructor fixes.
 */
package com.lorverel.wrapper.models.CardModel;

import java.io.Serializable;

public class VFYCardProcessingDataModel implements Serializable {
    public String processingStatus = "";
    public String resultState = "";
    public String sdkVersion;

    public VFYCardProcessingDataModel() {
        this.sdkVersion = "2.5.4";
    }
}
