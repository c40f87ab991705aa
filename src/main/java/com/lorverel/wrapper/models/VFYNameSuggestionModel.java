package com.lorverel.wrapper.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Names offered by VFYNameSuggestionPopup: the names read from the document and the names the
 * host passed in.
 */
public class VFYNameSuggestionModel implements Serializable {
    public List<String> OriginalNames = new ArrayList<>();
    public List<String> SuggestedNames = new ArrayList<>();
}
