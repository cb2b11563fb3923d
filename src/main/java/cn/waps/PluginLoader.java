package cn.waps;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;

// Loads the ad plugin that the SDK keeps in a cached file; its file and class names are hidden.
final class PluginLoader {
	static PluginLoader instance;

	private static File cachedPlugin(Context context) {
		return new File(context.getFilesDir(), StringDecoder.decode(""));
	}

	static void deleteCachedPlugin(Context context) {
		File file = cachedPlugin(context);
		if (file.isFile()) {
			file.delete();
		}
	}

	void load(Context context) {
		File file = cachedPlugin(context);
		if (!file.isFile()) {
			return;
		}
		try {
			DexClassLoader loader = new DexClassLoader(file.getAbsolutePath(), context
					.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(), null, context
					.getClassLoader());
			AppConnect.adClass = loader.loadClass(StringDecoder.decode(""));
			AppConnect.adObject = AppConnect.adClass.newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
