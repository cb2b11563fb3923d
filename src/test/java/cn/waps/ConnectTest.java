package cn.waps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
	final Context context = RuntimeEnvironment.getApplication();

	static AppConnect start(Context context) {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AppConnect connect = AppConnect.getInstance("app1", "key1", context);
		ShadowLooper.idleMainLooper();
		return connect;
	}

	@After
	public void close() {
		AppConnect.getInstance(context).close();
	}

	@Test
	public void startRecordsTheSetupAndKeepsTheClientId() {
		AppConnect connect = start(context);
		assertNotNull(AppConnect.appURLConnection);
		assertEquals(context, connect.setupContext);
		String clientId = AppConnect.clientId;
		assertEquals(36, clientId.length());
		assertEquals("app_id=app1&app_key=key1&client_id=" + clientId, AppConnect.baseParams);
		connect.close();
		start(context);
		assertEquals(clientId, AppConnect.clientId);
	}
}
