/*
 * Holds color status Strings for the back and front images; both are set empty by their
 * initializers and again by the constructor.
 */
package com.lorverel.wrapper.models.IDModel;

import java.io.Serializable;

public class VFYColorStatusModel implements Serializable {
    public String backImage = "";
    public String frontImage = "";

    public VFYColorStatusModel() {
        this.backImage = "";
        this.frontImage = "";
    }
}
