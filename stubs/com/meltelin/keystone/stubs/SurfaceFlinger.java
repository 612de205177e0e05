// Stand-in for Android's SurfaceFlinger service, the display compositor: it only keeps the
// keystone corners that code 1050 carries.
package com.meltelin.keystone.stubs;

import android.os.Binder;
import android.os.Parcel;

public class SurfaceFlinger extends Binder
{
	/** The last corners received: left-bottom, left-top, right-top, right-bottom, x before y. */
	public float[] keystone;

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
	{
		if (code != 1050) {
			return false;
		}
		data.enforceInterface("android.ui.ISurfaceComposer");
		float[] corners = new float[8];
		for (int i = 0; i < corners.length; i++) {
			corners[i] = data.readFloat();
		}
		keystone = corners;
		return true;
	}
}
