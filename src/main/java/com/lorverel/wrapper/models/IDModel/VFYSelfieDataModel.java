/*
 * Holds a selfie image String with a comparison message and flag; the flag starts false and both
 * Strings start empty.
 */
package com.lorverel.wrapper.models.IDModel;

import java.io.Serializable;

public class VFYSelfieDataModel implements Serializable {

    public String selfieImage;
    public String selfieCompareMessage;
    public boolean selfieCompareFlag;

    public VFYSelfieDataModel() {
        this.selfieImage = "";
        this.selfieCompareMessage = "";
        this.selfieCompareFlag = false;
    }
}
