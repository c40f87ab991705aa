package com.lorverel.example;

import static org.junit.Assert.assertNotSame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs the plug-in as a host app would, with -Daction=... and -Doptions=file.json,
 * printing each screen that opens and each callback result.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void start() throws Exception {
        String options = System.getProperty("options");
        JSONObject optionsObject = options == null ? new JSONObject() : new JSONObject(new String(Files.readAllBytes(Paths.get(options))));
        CordovaHost cordovaHost = new CordovaHost();
        cordovaHost.execute(System.getProperty("action", "scanWithIdentity"), new JSONArray().put(optionsObject));
        assertNotSame(cordovaHost.host, cordovaHost.screen());
    }
}
