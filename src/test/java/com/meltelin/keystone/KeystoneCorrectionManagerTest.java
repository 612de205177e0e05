/*
 * Robolectric tests of KeystoneCorrectionManager that cover three cases: reading the eight
 * keystone_ system properties, sending a correction to a registered SurfaceFlinger binder and
 * storing it, and failing with stored values unchanged when no binder is registered or the
 * transaction throws. The binder lookups work because the stub ShadowServiceManager keeps added
 * binders by name.
 */
package com.meltelin.keystone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import com.meltelin.keystone.stubs.SurfaceFlinger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeystoneCorrectionManagerTest
{
	private final KeystoneCorrectionManager manager = new KeystoneCorrectionManager();

	/**
	 * Flattens a correction in the same order as the property suffixes below, so arrays built from
	 * properties and from fields compare slot by slot.
	 */
	private static double[] fields(KeystoneCorrection kc)
	{
		return new double[] {kc.leftBottomX, kc.leftBottomY, kc.leftTopX, kc.leftTopY,
				kc.rightBottomX, kc.rightBottomY, kc.rightTopX, kc.rightTopY};
	}

	@Test
	public void getReadsEachPropertyIntoItsField()
	{
		// Unset properties read as zero.
		assertArrayEquals(new double[8], fields(manager.getKeystoneCorrection()), 0.0);

		String[] suffixes = {"lbx", "lby", "ltx", "lty", "rbx", "rby", "rtx", "rty"};
		for (int i = 0; i < suffixes.length; i++) {
			// Each property gets a distinct value, 1.5 through 8.5, so a suffix wired to the wrong
			// field shows up as a mismatch.
			SystemProperties.set("persist.display.keystone_" + suffixes[i], String.valueOf(i + 1.5));
		}
		assertArrayEquals(new double[] {1.5, 2.5, 3.5, 4.5, 5.5, 6.5, 7.5, 8.5},
				fields(manager.getKeystoneCorrection()), 0.0);
	}

	@Test
	public void setSendsScaledCornersToSurfaceFlingerAndStoresThem()
	{
		SurfaceFlinger surfaceFlinger = new SurfaceFlinger();
		ServiceManager.addService("SurfaceFlinger", surfaceFlinger);
		KeystoneCorrection kc = new KeystoneCorrection(250, 10, 20, 30, 40, 50, 60, 70);

		// Each expected float is the input divided by 1000, such as 250 to 0.25f, and right-top
		// (60, 70) comes before right-bottom (40, 50).
		assertTrue(manager.setKeystoneCorrection(kc));
		// left-bottom, left-top, right-top, right-bottom
		assertArrayEquals(new float[] {0.25f, 0.01f, 0.02f, 0.03f, 0.06f, 0.07f, 0.04f, 0.05f},
				surfaceFlinger.keystone, 0f);
		assertArrayEquals(fields(kc), fields(manager.getKeystoneCorrection()), 0.0);
	}

	@Test
	public void setWithoutSurfaceFlingerOrOnRemoteExceptionFailsAndKeepsStoredValues()
	{
		SystemProperties.set("persist.display.keystone_lbx", "12.0");
		KeystoneCorrection kc = new KeystoneCorrection(1, 2, 3, 4, 5, 6, 7, 8);
		// No binder is registered under that name yet, so the set fails.
		assertFalse(manager.setKeystoneCorrection(kc));

		Parcel[] sent = new Parcel[1];
		ServiceManager.addService("SurfaceFlinger", new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
			{
				sent[0] = data;
				throw new RemoteException();
			}
		});
		assertFalse(manager.setKeystoneCorrection(kc));
		// Getting the same object back from Parcel.obtain shows the sent data parcel was recycled
		// even though the transaction threw.
		assertSame(sent[0], Parcel.obtain());
		// Only the preset lbx value remains, so the rejected correction was not stored.
		assertArrayEquals(new double[] {12, 0, 0, 0, 0, 0, 0, 0}, fields(manager.getKeystoneCorrection()), 0.0);
	}
}
