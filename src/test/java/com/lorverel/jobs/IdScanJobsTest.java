package com.lorverel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorverel.example.JobTest;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.VFYFirstActivity;
import com.lorverel.wrapper.id.success.VFYIDReviewOffActivity;

import org.json.JSONObject;
import org.junit.Test;

public class IdScanJobsTest extends JobTest {

    @Test
    public void idScanSubmitsTheScannedDocumentAndAudits() throws Exception {
        assertTrue(execute("scanWithIdentity", new JSONObject().put("doucmentType", "passport").put("API_TOKEN", "tok")) instanceof VFYFirstActivity);
        assertTrue(click(R.id.btnFooterRight) instanceof VFYIDReviewOffActivity);
        click(R.id.btnFooterLeft);
        JSONObject result = result();
        assertFalse(result.getBoolean("cancelled"));
        JSONObject id = result.getJSONArray("resultList").getJSONObject(0);
        waitFor(() -> server.auditEvents.size() > 0);
        assertEquals(1, server.auditEvents.size());
    }
}
