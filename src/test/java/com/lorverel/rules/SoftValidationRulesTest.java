/*
 * Checks the soft rules that compare host-given values with the scanned example documents, once
 * without and once with the review page. Each case binds a scan through HardStopRulesTest.scan,
 * runs the soft check, and reads scores, per-field messages and error codes from the static models
 * in VFYConfigSettings. With enableReviewPage set, edited values are put into the freshly bound
 * model first and the review-page check decides the codes.
 */
package com.lorverel.rules;

import static com.lorverel.wrapper.utils.VFYConstant.CardERROR.SCAN_6012;
import static com.lorverel.wrapper.utils.VFYConstant.CardERROR.SCAN_6015;
import static com.lorverel.wrapper.utils.VFYConstant.CardERROR.SCAN_6016;
import static com.lorverel.wrapper.utils.VFYConstant.IDERROR.SCAN_5013;
import static com.lorverel.wrapper.utils.VFYConstant.IDERROR.SCAN_5015;
import static com.lorverel.wrapper.utils.VFYConstant.IDERROR.SCAN_5019;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import com.lorverel.wrapper.card.validation.VFYCardValidation;
import com.lorverel.wrapper.config.VFYConfigSettings;
import com.lorverel.wrapper.id.validation.VFYIDValidation;
import com.lorverel.wrapper.models.CardModel.VFYCardUserProvidedDataModel;
import com.lorverel.wrapper.models.IDModel.VFYUserProvidedDataModel;
import com.lorverel.wrapper.models.VFYCardModel;
import com.lorverel.wrapper.models.VFYErrorModel;
import com.lorverel.wrapper.models.VFYIDModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Host-given values against the scanned example documents (JANE SAMPLE, born 17/05/1990; card 4111..., 08/30). */
@RunWith(RobolectricTestRunner.class)
public class SoftValidationRulesTest {

    /**
     * Keeps the codes in list order, so the assertions check their order too.
     */
    private static List<String> codes(List<VFYErrorModel> errors) {
        List<String> codes = new ArrayList<>();
        for (VFYErrorModel error : errors)
            codes.add(error.code);
        return codes;
    }

    @Test
    public void idScoresHostValuesAndNamesMismatchesByReviewPage() throws Exception {
        JSONObject host = new JSONObject().put("accountOwnerFirstName", "JANE").put("accountOwnerLastName", "SAMPLES").put("idDateOfBirth", "17/05/1990");
        HardStopRulesTest.scan("scanWithIdentity", host, new JSONObject());
        VFYIDValidation.checkSoftValidation();
        VFYIDModel id = VFYConfigSettings.idCallbackData;
        VFYUserProvidedDataModel given = id.userProvidedData;
        // Scores are strings: 100 for a match, 0 for a mismatch, and empty where the host gave no
        // value, here the document number.
        assertEquals(asList("100", "0", "100", ""), asList(given.firstNameScore, given.lastNameScore, given.dateOfBirthScore, given.documentNumberScore));
        assertEquals(singletonList(SCAN_5015.MSG()), id.lastNameValidationMsg);
        // Only the last name differs, by a trailing letter, so only SCAN_5015 is recorded.
        assertEquals(singletonList("SCAN_5015"), codes(id.errors));

        // host.put changes the same object, so the second scan keeps the earlier values and adds
        // enableReviewPage.
        HardStopRulesTest.scan("scanWithIdentity", host.put("enableReviewPage", true), new JSONObject());
        id = VFYConfigSettings.idCallbackData;
        // Edits go in after scan, because binding replaces idCallbackData with a new model.
        id.userProvidedData.editedFirstName = "JANET";
        id.userProvidedData.editedLastName = "SAMPLE";
        VFYIDValidation.checkSoftValidation();
        VFYIDValidation.checkSoftValidationReviewPageOn();
        assertEquals(singletonList(SCAN_5019.MSG()), id.firstNameValidationMsg);
        assertEquals(singletonList(SCAN_5013.MSG()), id.lastNameValidationMsg);
        // With the review page on, SCAN_5015 is absent; only the edited-name codes remain, last
        // name first.
        assertEquals(asList("SCAN_5013", "SCAN_5019"), codes(id.errors));
    }

    @Test
    public void cardScoresHostValuesAndNamesMismatchesByReviewPage() throws Exception {
        JSONObject host = new JSONObject().put("cardDocumentNumber", "4111111111111111").put("cardDateOfExpiry", "09/30");
        HardStopRulesTest.scan("scanWithCard", host, new JSONObject());
        VFYCardValidation.checkSoftStopValidation();
        VFYCardModel card = VFYConfigSettings.resultModelCard;
        VFYCardUserProvidedDataModel given = card.userProvidedData;
        // The number matches but 09/30 differs from the scanned 08/30, so the expiry scores 0; no
        // holder name was given, so its score is empty.
        assertEquals(asList("100", "0", ""), asList(given.cardNumberScore, given.dateOfExpireScore, given.cardHolderNameScore));
        assertEquals(singletonList(SCAN_6012.MSG()), card.cardExpSoftMsg);
        assertEquals(singletonList("SCAN_6012"), codes(card.errors));

        HardStopRulesTest.scan("scanWithCard", host.put("enableReviewPage", true), new JSONObject());
        card = VFYConfigSettings.resultModelCard;
        // The edited number equals the scan and the edited holder name differs from it, so
        // SCAN_6016 appears and the expiry code becomes SCAN_6015 instead of SCAN_6012.
        card.userProvidedData.editedCardNumber = "4111111111111111";
        card.userProvidedData.editedCardHolderName = "JANE SAMPLES";
        VFYCardValidation.checkSoftStopValidation();
        VFYCardValidation.checkSoftStopValidationReviewPageOn();
        assertEquals(singletonList(SCAN_6015.MSG()), card.cardExpSoftMsg);
        assertEquals(singletonList(SCAN_6016.MSG()), card.cardNameSoftMsg);
        assertEquals(asList("SCAN_6015", "SCAN_6016"), codes(card.errors));
    }
}
