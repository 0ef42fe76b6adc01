package com.cybelio.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartAndSettingsTest extends AppTestBase {

	@Test
	public void firstStartOpensSettingsAndDownloadsTheAds() {
		Stratscreen start = Robolectric.buildActivity(Stratscreen.class).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(SettingClass.class.getName(), next.getComponent().getClassName());
		waitFor(() -> Stratscreen.addList.size() == 2);
	}

	@Test
	public void savingIndoreStoresTheDistrictAndItsBooths() {
		SettingClass settings = chooseIndore();
		assertEquals("10", settings.getSharedPreferences("SavedDistrictId", 0).getString("my district id", ""));
	}
}
