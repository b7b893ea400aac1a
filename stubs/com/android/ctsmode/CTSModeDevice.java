/*
 * Stand-in for the device that hosts CTSMode, on Robolectric: starts the NvRAMAgent stand-in,
 * boots, and launches CTSMode. Run: mvn -q test -Dtest=CTSModeDevice
 */
package com.android.ctsmode;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CTSModeDevice {
	static void boot() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void start() {
		NvRAMAgentStandIn.register();
		boot();
		CTSMode screen = Robolectric.buildActivity(CTSMode.class).setup().get();
		for (int id : new int[] { R.id.enable, R.id.disable })
			System.out.println("CTSMode shows " + ((Button) screen.findViewById(id)).getText());
	}
}
