package cn.waps;

// While enabled, PackageInstallReceiver records each install.
public class InstallLog {
	public static boolean enabled = false;
}
