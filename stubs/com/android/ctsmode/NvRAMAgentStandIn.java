/*
 * Stand-in for the device's NvRAMAgent service, which Robolectric lacks: records kept in memory,
 * a fresh device holding record 46 with every byte 0xFF.
 */
package com.android.ctsmode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowServiceManager;

public class NvRAMAgentStandIn extends NvRAMAgent.Stub {
	private final Map<Integer, byte[]> records = new HashMap<Integer, byte[]>();

	/** Makes ServiceManager.getService("NvRAMAgent") answer with a fresh stand-in. */
	public static NvRAMAgentStandIn register() {
		NvRAMAgentStandIn agent = new NvRAMAgentStandIn();
		byte[] fresh = new byte[1024];
		Arrays.fill(fresh, (byte) 0xFF);
		agent.records.put(46, fresh);
		ShadowServiceManager.addBinderService("NvRAMAgent", NvRAMAgent.class, agent);
		return agent;
	}

	public byte[] readFile(int file_lid) {
		byte[] record = records.get(file_lid);
		return record == null ? null : record.clone();
	}

	/** Returns the number of bytes stored. */
	public int writeFile(int file_lid, byte[] buff) {
		records.put(file_lid, buff.clone());
		return buff.length;
	}
}
