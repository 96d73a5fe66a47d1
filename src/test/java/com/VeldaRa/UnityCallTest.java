/*
 * Checks that UnityCall's share and authorize requests reach FaceBookService and answer Unity on
 * the AndroidBridge object with the caller's reqId, and that an unparsable share request sends
 * nothing.
 */
package com.VeldaRa;

import com.Lorsario.PocketCat.Host;
import com.example.add.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UnityCallTest {

    @Before
    public void setUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void facebookSharesReportFailedForTheirRequest() {
        // Type 1 carries webUrl and type 2 carries imageUri, matching FaceBookService's two share
        // methods; each answer keeps its own reqId, with result 5.
        UnityCall.thirdPlatformShare("web", 5, "{\"type\":1,\"webUrl\":\"https://example.com\"}");
        UnityCall.thirdPlatformShare("img", 5, "{\"type\":2,\"imageUri\":\"file:///sdcard/cat.png\"}");
        assertEquals(Arrays.asList(
                Host.toBridge("ThirdPlatformShareCallBack", "{\"reqId\":\"web\",\"result\":5}"),
                Host.toBridge("ThirdPlatformShareCallBack", "{\"reqId\":\"img\",\"result\":5}")),
                Host.unityMessages());
    }

    @Test
    public void facebookAuthorizeReportsForItsRequest() {
        UnityCall.thirdPlatformAuthorize("login", 5);
        assertEquals(Collections.singletonList(
                Host.toBridge("ThirdPlatformAuthorizeCallBack", "{\"reqId\":\"login\",\"result\":5}")),
                Host.unityMessages());
    }

    @Test
    public void malformedShareSendsNothing() {
        // Broken JSON stops the request before any message, so Unity gets no callback for it.
        UnityCall.thirdPlatformShare("bad", 5, "{type:");
        assertEquals(Collections.emptyList(), Host.unityMessages());
    }
}
