/*
 * Checks that HMSPushService.onNewToken passes a push token on to the chat client, where
 * EMClient.getPushToken reads it back, and that an empty or null token leaves the stored token
 * null.
 */
package com.md.fhl.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.hyphenate.chat.EMClient;
import com.md.fhl.service.HMSPushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** HMSPushService hands a new Huawei push token to chat, and only a non-empty one. */
@RunWith(RobolectricTestRunner.class)
public class HMSPushServiceTest {

    private HMSPushService service;

    @Before
    public void setUp() {
        // The chat client's token is reset to null before each test, so the null check in
        // emptyTokenIsNotSent depends only on that test's own calls.
        EMClient.getInstance().sendHMSPushTokenToServer(null);
        service = Robolectric.setupService(HMSPushService.class);
    }

    @Test
    public void newTokenGoesToChat() {
        service.onNewToken("hms-token-1");
        assertEquals("hms-token-1", EMClient.getInstance().getPushToken());
    }

    @Test
    public void emptyTokenIsNotSent() {
        service.onNewToken("");
        // Both the empty and the null token are passed before the single check, so forwarding
        // either one makes the test fail.
        service.onNewToken(null);
        assertNull(EMClient.getInstance().getPushToken());
    }
}
