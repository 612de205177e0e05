/*
 * Runnable walk-through that registers the stub SurfaceFlinger and then prints the stored
 * correction, the result of setting a new one, the corners the stub received and the stored
 * correction afterwards.
 */
package com.meltelin.keystone;

import android.os.ServiceManager;
import com.meltelin.keystone.stubs.SurfaceFlinger;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Example use, run with: mvn -q test -Dtest=KeystoneExample */
@RunWith(RobolectricTestRunner.class)
public class KeystoneExample
{
	@Test
	public void run()
	{
		// The host's part: the device registers its SurfaceFlinger.
		SurfaceFlinger surfaceFlinger = new SurfaceFlinger();
		ServiceManager.addService("SurfaceFlinger", surfaceFlinger);

		KeystoneCorrectionManager manager = new KeystoneCorrectionManager();
		System.out.println("stored before: " + manager.getKeystoneCorrection());
		// As the manager test shows, this returns true and the stub receives each value divided by
		// 1000, such as 250 to 0.25.
		boolean applied = manager.setKeystoneCorrection(new KeystoneCorrection(250, 10, 20, 30, 40, 50, 60, 70));
		System.out.println("setKeystoneCorrection returned " + applied);
		System.out.println("SurfaceFlinger received: " + Arrays.toString(surfaceFlinger.keystone));
		System.out.println("stored after: " + manager.getKeystoneCorrection());
	}
}
