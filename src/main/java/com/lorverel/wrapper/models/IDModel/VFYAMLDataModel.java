/*
 * Holds two AML Strings, one extracted and one edited, both empty on a new instance.
 */
package com.lorverel.wrapper.models.IDModel;

import java.io.Serializable;

public class VFYAMLDataModel implements Serializable {
    public String amlExtraction;
    public String amlEdited;

    public VFYAMLDataModel() {
        this.amlExtraction = "";
        this.amlEdited = "";
    }
}
