/*
 * Records user edits to card fields. For each field it keeps a flag saying it was edited and the
 * edited value, and for every field except the CVV a score held as a String. The constructor sets
 * all flags false and all Strings empty.
 */
package com.lorverel.wrapper.models.CardModel;

import java.io.Serializable;

public class VFYCardUserProvidedDataModel implements Serializable {

    public boolean cardHolderNameEditedFlag;
    public String cardHolderNameScore ;
    public String editedCardHolderName ;
    public boolean cardNumberEditedFlag;
    public String cardNumberScore ;
    public String editedCardNumber ;
    /**
     * The CVV has no score field, unlike the name, number and expiry date.
     */
    public boolean cvvEditedFlag;
    public String editedCvv ;
    public boolean dateOfExpireEditedFlag;
    public String dateOfExpireScore ;
    public String editedDateOfExpire;

    public VFYCardUserProvidedDataModel() {
        this.cardHolderNameEditedFlag = false;
        this.cardHolderNameScore = "";
        this.editedCardHolderName = "";
        this.cardNumberEditedFlag = false;
        this.cardNumberScore = "";
        this.editedCardNumber = "";
        this.cvvEditedFlag = false;
        this.editedCvv = "";
        this.dateOfExpireEditedFlag = false;
        this.dateOfExpireScore = "";
        this.editedDateOfExpire = "";
    }
}
