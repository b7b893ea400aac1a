/*
 * Lets a user switch a mode flag on or off with two buttons, and stores the choice in three
 * places: one byte of a record held by the NvRAMAgent service, the system setting cts_mode_nv and
 * the persistent property persist.service.cts_mode_nv. onCreate tags each button with 1 or 2 so
 * that the single onClick handler can branch on the tag. writeNVData reads the whole record,
 * changes one byte and writes the record back.
 */
package com.android.ctsmode;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class CTSMode extends Activity implements View.OnClickListener {
	private Button enable;
	private Button disable;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		enable = findViewById(R.id.enable);
		disable = findViewById(R.id.disable);
		enable.setOnClickListener(this);
		// The tag, not the view id, picks the branch in onClick, and a tag other than 1 or 2
		// matches no case and does nothing.
		enable.setTag(1);
		disable.setOnClickListener(this);
		disable.setTag(2);
	}

	public void onClick(View view) {

		int tag = (Integer) view.getTag();
		switch (tag) {
		case 1:
			Toast.makeText(this, "CTS Enable", 700).show();
			// CtsModeBootBroadcastReceiver.readNVData reads back the same byte 270 of record 46,
			// so the indexes in both classes must stay in step.
			writeNVData(270,1);
			Settings.System.putInt(getContentResolver(), "cts_mode_nv", 1);
            SystemProperties.set("persist.service.cts_mode_nv", "1");
            System.out.println("persist.service.cts_mode_nv = "+SystemProperties.get("persist.service.cts_mode_nv"));
			break;
		case 2:
			Toast.makeText(this, "CTS Disable", 700).show();
			writeNVData(270,0);
			Settings.System.putInt(getContentResolver(), "cts_mode_nv", 0);
			SystemProperties.set("persist.service.cts_mode_nv", "0");
			System.out.println("persist.service.cts_mode_nv = "+SystemProperties.get("persist.service.cts_mode_nv"));
			break;	
		}
	}
	
	/**
	 * Returns the result of writeFile, or 0 when the service is not found, the read fails or the
	 * write throws.
	 */
	public static int writeNVData(int index,int value) {                                         
		int flag=0;
		IBinder binder=ServiceManager.getService("NvRAMAgent");
		if(binder!=null){
			NvRAMAgent agent = NvRAMAgent.Stub.asInterface(binder);
			byte[] buff=null;
			try {
				// The whole record is read first so that the write-back changes only the byte at
				// index. A missing record or an index past the end of the buffer throws here, and
				// then nothing is written.
				buff = agent.readFile(46);
				buff[index]=(byte)value;
			} catch (Exception e) {
				e.printStackTrace();
				return flag;
			} 
			try {
				flag = agent.writeFile(46, buff);
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("flag="+flag);
		}
		return flag;                                                                             
	} 

}
