/*
 * Wraps card extraction output; the constructor creates the general-data child, so it is never
 * null on a fresh instance.
 */
package com.lorverel.wrapper.models.CardModel;

import java.io.Serializable;

public class VFYCardExtractedDataModel implements Serializable {

    public VFYCardGeneralDataModel generalData;

    public VFYCardExtractedDataModel() {
        generalData = new VFYCardGeneralDataModel();
    }
}
