/*
 * Groups extraction results by source (MRZ, barcode, visual zone, and back and front visual zones)
 * together with a general record. The constructor creates every child, so none is null. The back
 * and front visual models carry @JsonIgnore, so Jackson leaves them out of JSON output and does
 * not fill them when reading JSON.
 */
package com.lorverel.wrapper.models.IDModel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lorverel.wrapper.models.IDModel.ExtractedModel.VFYBackVizDataModel;
import com.lorverel.wrapper.models.IDModel.ExtractedModel.VFYBarcodeDataModel;
import com.lorverel.wrapper.models.IDModel.ExtractedModel.VFYFrontVizDataModel;
import com.lorverel.wrapper.models.IDModel.ExtractedModel.VFYGeneralDataModel;
import com.lorverel.wrapper.models.IDModel.ExtractedModel.VFYMrzDataModel;
import com.lorverel.wrapper.models.IDModel.ExtractedModel.VFYVizDataModel;

import java.io.Serializable;

public class VFYExtractedDataModel implements Serializable {
    public VFYMrzDataModel mrzData;
    public VFYBarcodeDataModel barcodeData;
    public VFYVizDataModel vizData;
    @JsonIgnore
    public VFYBackVizDataModel backVizData;
    @JsonIgnore
    public VFYFrontVizDataModel frontVizData;
    public VFYGeneralDataModel generalData;

    public VFYExtractedDataModel() {
        this.mrzData = new VFYMrzDataModel();
        this.barcodeData = new VFYBarcodeDataModel();
        this.vizData = new VFYVizDataModel();
        this.backVizData = new VFYBackVizDataModel();
        this.frontVizData = new VFYFrontVizDataModel();
        this.generalData = new VFYGeneralDataModel();
    }
}
