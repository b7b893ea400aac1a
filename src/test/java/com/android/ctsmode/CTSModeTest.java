/*
 * Robolectric tests check that the CTSMode enable and disable buttons and the boot broadcast keep
 * the cts_mode_nv setting, its persist property and byte 270 of NV record 46 in step. Every test
 * except the first calls NvRAMAgentStandIn.register() before boot() or building the activity.
 */
package com.android.ctsmode;

import static com.android.ctsmode.CTSModeDevice.boot;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.SystemProperties;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CTSModeTest {
	/**
	 * A missing setting reads as -1, so the check fails unless both the setting and the property
	 * hold the mode.
	 */
	private static void assertMode(int mode) {
		assertEquals(mode, Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), "cts_mode_nv", -1));
		assertEquals("" + mode, SystemProperties.get("persist.service.cts_mode_nv"));
	}

	@Test
	public void bootAndButtonsWithoutNvRAMAgent() {
		boot();
		CTSMode screen = Robolectric.buildActivity(CTSMode.class).setup().get();
		screen.findViewById(R.id.enable).performClick();
		assertEquals("CTS Enable", ShadowToast.getTextOfLatestToast());
		assertMode(1);
		screen.findViewById(R.id.disable).performClick();
		assertEquals("CTS Disable", ShadowToast.getTextOfLatestToast());
		assertMode(0);
		// With no agent registered, writeNVData returns 0 and readNVData returns -1.
		assertEquals(0, CTSMode.writeNVData(270, 1));
		assertEquals(-1, CtsModeBootBroadcastReceiver.readNVData(270));
	}

	@Test
	public void buttonsWriteByte270OfRecord46() {
		NvRAMAgentStandIn agent = NvRAMAgentStandIn.register();
		byte[] fresh = agent.readFile(46);
		CTSMode screen = Robolectric.buildActivity(CTSMode.class).setup().get();
		screen.findViewById(R.id.enable).performClick();
		byte[] record = agent.readFile(46);
		assertEquals(1, record[270]);
		// Putting back the original byte and comparing whole records proves no byte besides 270
		// changed.
		record[270] = fresh[270];
		assertArrayEquals(fresh, record);
		screen.findViewById(R.id.disable).performClick();
		assertEquals(0, agent.readFile(46)[270]);
		// Offset 1024 lies one past the 1024-byte record, and writeNVData returns 0.
		assertEquals(0, CTSMode.writeNVData(1024, 1));
	}

	@Test
	public void bootRestoresByte270OnlyWhileTheSettingIsUnset() {
		NvRAMAgentStandIn.register();
		CTSMode.writeNVData(270, 1);
		boot();
		assertMode(1);
		CTSMode.writeNVData(270, 0);
		// Byte 270 is now 0, yet the mode stays 1 because the first boot already set the setting.
		boot();
		assertMode(1);
	}

	@Test
	public void bootReadsAFreshRecordAsDisabled() {
		NvRAMAgentStandIn.register();
		boot();
		// A fresh record has every byte 0xFF, and boot reads that as mode 0.
		assertMode(0);
	}
}
