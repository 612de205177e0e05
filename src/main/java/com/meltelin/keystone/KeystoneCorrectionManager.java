/*
 * Moves keystone corner values between a KeystoneCorrection, the SurfaceFlinger binder service and
 * eight persistent system properties. getKeystoneCorrection rebuilds an object from the
 * properties. setKeystoneCorrection sends the corners to SurfaceFlinger first and writes the same
 * properties only if that call did not throw, so a later get returns what was last sent.
 */
package com.meltelin.keystone;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

public class KeystoneCorrectionManager
{
	private static final String TAG = "KeystoneCorrectionManager";

	/**
	 * The "persist." prefix makes Android keep these values across reboots.
	 */
	private static final String KEYSTONE_LBX = "persist.display.keystone_lbx";
	private static final String KEYSTONE_LBY = "persist.display.keystone_lby";
	private static final String KEYSTONE_RBX = "persist.display.keystone_rbx";
	private static final String KEYSTONE_RBY = "persist.display.keystone_rby";
	private static final String KEYSTONE_LTX = "persist.display.keystone_ltx";
	private static final String KEYSTONE_LTY = "persist.display.keystone_lty";
	private static final String KEYSTONE_RTX = "persist.display.keystone_rtx";
	private static final String KEYSTONE_RTY = "persist.display.keystone_rty";
	
	public KeystoneCorrection getKeystoneCorrection()
	{
		KeystoneCorrection kc = new KeystoneCorrection();
		
		// A missing property falls back to "0.0", so an unset device reads back as all zeros. A
		// stored value that is not a number makes Double.valueOf throw NumberFormatException.
		kc.leftBottomX = Double.valueOf(SystemProperties.get(KEYSTONE_LBX, "0.0"));
		kc.leftBottomY = Double.valueOf(SystemProperties.get(KEYSTONE_LBY, "0.0"));
		kc.leftTopX = Double.valueOf(SystemProperties.get(KEYSTONE_LTX, "0.0"));
		kc.leftTopY = Double.valueOf(SystemProperties.get(KEYSTONE_LTY, "0.0"));
		kc.rightBottomX = Double.valueOf(SystemProperties.get(KEYSTONE_RBX, "0.0"));
		kc.rightBottomY = Double.valueOf(SystemProperties.get(KEYSTONE_RBY, "0.0"));
		kc.rightTopX = Double.valueOf(SystemProperties.get(KEYSTONE_RTX, "0.0"));
		kc.rightTopY = Double.valueOf(SystemProperties.get(KEYSTONE_RTY, "0.0"));
		return kc;
	}
	public boolean setKeystoneCorrection(KeystoneCorrection kc)
	{
		// Without the service, nothing is sent or stored and the method returns false.
		IBinder surfaceFlingerService = ServiceManager.getService("SurfaceFlinger");
		if (surfaceFlingerService == null) {
			Log.e(TAG, "error get surfaceflinger service");
			return false;
		}
		Parcel data = Parcel.obtain();
		try
		{
			// The receiving side checks this token before it reads the floats.
			data.writeInterfaceToken("android.ui.ISurfaceComposer");
			// Corner values are sent to SurfaceFlinger scaled by 0.001
			data.writeFloat((float)(0.001D * kc.leftBottomX));
			data.writeFloat((float)(0.001D * kc.leftBottomY));
			data.writeFloat((float)(0.001D * kc.leftTopX));
			data.writeFloat((float)(0.001D * kc.leftTopY));
			// The right corners are sent top before bottom, unlike the constructor and property
			// order. For example, a leftBottomX of 25.0 goes out as 0.025f.
			data.writeFloat((float)(0.001D * kc.rightTopX));
			data.writeFloat((float)(0.001D * kc.rightTopY));
			data.writeFloat((float)(0.001D * kc.rightBottomX));
			data.writeFloat((float)(0.001D * kc.rightBottomY));
			// Uses transaction code 1050 with no reply parcel and flags 0, so the call blocks
			// until the service handles it but reads back no result.
			surfaceFlingerService.transact(1050, data, null, 0);
		}
		catch (RemoteException ex)
		{
			Log.e(TAG, "error talk with surfaceflinger service");
			return false;
		}
		finally
		{
			// The parcel is recycled on every path, including the early false return.
			data.recycle();
		}
		// The properties keep the unscaled values, written with String.valueOf, so
		// getKeystoneCorrection parses back the same doubles.
		SystemProperties.set(KEYSTONE_LBX, String.valueOf(kc.leftBottomX));
		SystemProperties.set(KEYSTONE_LBY, String.valueOf(kc.leftBottomY));
		SystemProperties.set(KEYSTONE_LTX, String.valueOf(kc.leftTopX));
		SystemProperties.set(KEYSTONE_LTY, String.valueOf(kc.leftTopY));
		SystemProperties.set(KEYSTONE_RBX, String.valueOf(kc.rightBottomX));
		SystemProperties.set(KEYSTONE_RBY, String.valueOf(kc.rightBottomY));
		SystemProperties.set(KEYSTONE_RTX, String.valueOf(kc.rightTopX));
		SystemProperties.set(KEYSTONE_RTY, String.valueOf(kc.rightTopY));
		return true;
	} 
}
