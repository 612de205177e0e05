// Stand-in for the device's service registry: a Robolectric shadow of android.os.ServiceManager
// that keeps the binders added to it, where Robolectric's own addService does nothing.
package com.meltelin.keystone.stubs;

import android.os.IBinder;
import android.os.ServiceManager;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

@Implements(value = ServiceManager.class, isInAndroidSdk = false)
public class ShadowServiceManager extends org.robolectric.shadows.ShadowServiceManager
{
	private static final Map<String, IBinder> added = new HashMap<>();

	@Implementation
	protected static void addService(String name, IBinder service)
	{
		added.put(name, service);
	}

	@Implementation
	protected static IBinder getService(String name)
	{
		IBinder service = added.get(name);
		return service != null ? service : org.robolectric.shadows.ShadowServiceManager.getService(name);
	}

	@Resetter
	public static void reset()
	{
		added.clear();
	}

	/** Robolectric runs @Resetter methods only through a ShadowProvider, listed in META-INF/services. */
	public static class Provider implements ShadowProvider
	{
		@Override
		public void reset(ClassTracker classTracker)
		{
			ShadowServiceManager.reset();
		}

		@Override
		public String[] getProvidedPackageNames()
		{
			return new String[0];
		}

		@Override
		public Collection<Map.Entry<String, String>> getShadows()
		{
			return Collections.emptyList();
		}
	}
}
