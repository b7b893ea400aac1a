/*
 * On a received broadcast, fills in the cts_mode_nv setting and the persist.service.cts_mode_nv
 * property from the byte that CTSMode stores in the NvRAMAgent record. It does this only while the
 * setting has never been written and the record can be read. Once CTSMode or an earlier run has
 * set it, the setting wins and the record is not read.
 */
package com.android.ctsmode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.provider.Settings;

public class CtsModeBootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int cts_mode_nv = Settings.System.getInt(context.getContentResolver(), "cts_mode_nv", -1);
		System.out.println("start boot ,cts mode-----------cts_mode_nv="+cts_mode_nv);
		// -1 is the default that getInt returns when the setting is absent, so this branch runs
		// only while no value is stored.
		if(cts_mode_nv == -1){
			int nvnum = readNVData(270);
			if(nvnum == -1) return;
			Settings.System.putInt(context.getContentResolver(), "cts_mode_nv", nvnum);
			SystemProperties.set("persist.service.cts_mode_nv", ""+nvnum);
			int nvValue = Settings.System.getInt(context.getContentResolver(), "cts_mode_nv", -1);
			System.out.println("start boot ,cts mode-----------nvValue="+nvValue);
		}
	}



	/**
	 * Returns the signed byte at index with -1 mapped to 0, so an all-ones byte reads as disabled,
	 * and returns -1 when the service or record is missing or the read throws.
	 */
	public static int readNVData(final int index) {                                                                          
		int b=-1;
		IBinder binder=ServiceManager.getService("NvRAMAgent");
		if(binder!=null){
			NvRAMAgent agent = NvRAMAgent.Stub.asInterface(binder);

			try {
				byte[] buff = agent.readFile(46);
				if(buff!=null){
					b = buff[index];
					if (b == -1) b = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
			System.out.println("b:"+b);
		}                                                                                        
		return b;                                               
	}


}
