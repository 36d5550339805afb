/*
 * Robolectric test that creates AdsService and checks two things. handleFeedback must return false
 * and broadcast nothing for a capitalised True, a reply with no Success element, and non-XML text.
 * Destroying the service must unregister both of its receivers.
 */
package com.sydedor.AdPublisher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AdsServiceTest {
	@Test
	public void handleFeedbackRewardsOnlyAnExactTrueAndDestroyRemovesTheReceivers() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		ServiceController<AdsService> service = Robolectric.buildService(AdsService.class).create();
		// Only the casing differs from a successful reply, so this expects the check to be
		// case-sensitive.
		assertFalse(AdsService.handleFeedback(service.get(), "<R><Success>True</Success></R>"));
		assertFalse(AdsService.handleFeedback(service.get(), "<R><Failure>true</Failure></R>"));
		assertFalse(AdsService.handleFeedback(service.get(), "not xml"));
		assertTrue(app.getBroadcastIntents().isEmpty());
		assertEquals(2, app.getRegisteredReceivers().size());
		service.destroy();
		assertTrue(app.getRegisteredReceivers().isEmpty());
	}
}
