/*
 * Describes one field comparison in an audit log: a score and status, flags for user edit,
 * extraction and name suggestion, source and target field names and values, and a validation
 * message.
 */
package com.lorverel.wrapper.models.EventLogModel;

import java.io.Serializable;

public class FieldComparisonList implements Serializable {
    public String comparisonScore;
    public String comparisonStatus;
    public Boolean isEditedByUser;
    public Boolean isExtracted;
    public Boolean isNameSuggested;
    public String sourceFieldName;
    public String sourceFieldValue;
    public String targetFieldName;
    public String targetFieldValue;
    public String validationMessage;

    /**
     * Leaves every field null, including the three Boolean flags.
     */
    public FieldComparisonList() {

    }

    /**
     * Copies the source name into the target name and sets both values to empty. For example,
     * sourceFieldName "firstName" gives source and target names of "firstName" and both values "".
     * The Boolean arguments are stored as given, so a null passes through unchanged.
     */
    public FieldComparisonList (String comparisonScore ,
                                String comparisonStatus ,
                                Boolean isEditedByUser ,
                                Boolean isExtracted ,
                                Boolean isNameSuggested ,
                                String sourceFieldName ,
                                String validationMessage) {

        this.comparisonScore = comparisonScore;
        this.comparisonStatus = comparisonStatus;
        this.isEditedByUser = isEditedByUser;
        this.isExtracted = isExtracted;
        this.isNameSuggested = isNameSuggested;
        this.sourceFieldName = sourceFieldName;
        this.sourceFieldValue = "";
        this.targetFieldName = sourceFieldName;
        this.targetFieldValue = "";
        this.validationMessage = validationMessage;
    }

}
