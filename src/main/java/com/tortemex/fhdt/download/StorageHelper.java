/*
 * Finds writable storage locations for downloads and checks free space before data is written.
 * refreshPaths builds the candidate list, using getExternalFilesDirs on API 19 and later or the
 * mount command's output before that, and saves its first entry when no path is saved.
 * loadCurrentPath then turns the saved path into the download directory, which the space checks
 * use. The path list, current path and download directory are static and shared by all instances.
 */
package com.tortemex.fhdt.download;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.toolbox.SharedPrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class StorageHelper {
	/**
	 * Per-instance total since the last check; the += in addBytes narrows each long to int.
	 */
	private int downloadedBytes = 0;

	public static ArrayList<String> storagePaths;
	public static String currentPath;
	/**
	 * Set only by loadCurrentPath; the space check and getDownloadDir use it instead of any path
	 * argument.
	 */
	private static File downloadDir;

	/**
	 * Suffixes appended to each mount root on pre-19 devices. Each one nests inside the one
	 * before, and buildPaths creates them in this order because mkdir makes only one level.
	 */
	public static String appDataPath = "/Android/data/com.tortemex.fhdt/";
	public static String filesPath = "/Android/data/com.tortemex.fhdt/files/";
	public static String musicPath = "/Android/data/com.tortemex.fhdt/files/Music/";
	public static String currentPathKey = "current_path";

	/**
	 * The context argument is unused. refreshPaths runs first because it may save a default path,
	 * which loadCurrentPath then reads.
	 */
	public StorageHelper(Context context) {

		refreshPaths();
		loadCurrentPath();
	}

	void reserveSpace(String path, long length) throws StopRequestException {

		// Example: with 4096-byte chunks the total reaches 1048576 on the 256th call, which runs
		// the check and resets the counter. The check compares free space with this call's length
		// only.
		if (addBytes(length) >= 1048576) {
			checkDestinationSpace(path, length);
		}
	}

	void checkDestinationSpace(String path, long length)
			throws StopRequestException {

		// 確認是否剩有容量
		resetBytes();
		// path is only null-checked and quoted in the message; the space check runs on
		// downloadDir.
		if (path == null) {
			throw new IllegalArgumentException("path can't be null");
		} else if (!(downloadDir != null)) {
			throw new IllegalStateException("invalid combination of destination: , path: " +
					path);
		}

		verifySpace(downloadDir, length);
	}

	// 確認是否剩有容量
	private synchronized void verifySpace(File path, long length) throws StopRequestException {

		if (length == 0) {
			;
		} else {
			if (!isMounted((path))) {
				throw new StopRequestException(199,
						"external media not mounted");
			}
			if (availableBytes(path) < length) {
				throw new StopRequestException(198,
						"not enough free space in the filesystem rooted at: " +
								path + " and unable to free any more");
			}
		}
	}

	private long availableBytes(File root) {

		StatFs stat = new StatFs(root.getPath());
		// put a bit of margin (in case creating the file grows the system by a
		// few blocks)

		long available = (long) stat.getAvailableBlocks() - 4;
		return available * stat.getBlockSize();
	}

	public File getDownloadDir() throws StopRequestException {
		File file = new File(downloadDir.getPath());
		// mkdir creates only the last segment, so the parent must already exist; otherwise error
		// 492 is raised.
		if (!file.isDirectory() && !file.mkdir()) {
			throw new StopRequestException(492, "unable to create external downloads directory " + file.getPath());
		}
		return file;
	}

	private synchronized int addBytes(long bytes) {
		downloadedBytes += bytes;
		return downloadedBytes;
	}

	private synchronized void resetBytes() {
		downloadedBytes = 0;
	}

	public static boolean isMounted(File path) {
		if (Build.VERSION.SDK_INT >= 19) {
			return Environment.getStorageState(path).equals(Environment.MEDIA_MOUNTED);
		} else {
			return true;
		}
	}

	public static void loadCurrentPath() {
		String path = SharedPrefs.getInstance().getString(currentPathKey);
		downloadDir = new File(path);
	}

	public synchronized static void refreshPaths() {
		// Clearing also empties the old list for any caller still holding it.
		if (storagePaths != null) {
			storagePaths.clear();
		}
		storagePaths = buildPaths();
		syncCurrentPath();
	}

	private static void syncCurrentPath() {
		currentPath = SharedPrefs.getInstance().getString(currentPathKey);
		// A saved path is kept even if it is no longer in the list; a default is written only when
		// nothing is saved.
		if (storagePaths.size() > 0 && TextUtils.isEmpty(currentPath)) {
			currentPath = storagePaths.get(0);
			SharedPrefs.getInstance().saveString(currentPathKey, currentPath);
		}
	}

	private static ArrayList<String> buildPaths() {
		ArrayList<String> arrayList = null;
		if (Build.VERSION.SDK_INT >= 19) {
			arrayList = getExternalFilesDirPaths();
			if (arrayList.size() > 0) {
				return arrayList;
			}
		} else {
			FMApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
			arrayList = new ArrayList<String>();
			ArrayList<String> mountedPaths = findMountedPaths();
			// With more than two mounted roots the parsed list is dropped and only the app's own
			// external files directory is used.
			if (mountedPaths.size() > 2) {
				addExternalFilesDir(arrayList);
				return arrayList;
			}
			for (String path : mountedPaths) {
				if (!(new File(path + appDataPath)).exists()) {
					(new File(path + appDataPath)).mkdir();
				}

				if (!(new File(path + filesPath)).exists()) {
					(new File(path + filesPath)).mkdir();
				}

				if (!(new File(path + musicPath)).exists()) {
					(new File(path + musicPath)).mkdir();
				}

				// Only roots whose Music folder now exists are kept, each as root plus musicPath.
				if ((new File(path + musicPath)).exists()) {
					arrayList.add(path + musicPath);
				}
			}
			if (arrayList.size() > 0) {
				return arrayList;
			}
		}

		arrayList = new ArrayList<String>();
		addExternalFilesDir(arrayList);

		return arrayList;
	}

	private static void addExternalFilesDir(ArrayList<String> arrayList) {
		String externalStorageState = Environment.getExternalStorageState();
		if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
			File downloadFolder = FMApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
			if (downloadFolder != null && downloadFolder.exists()) {
				arrayList.add(downloadFolder.getAbsolutePath() + "/");
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static ArrayList<String> findMountedPaths() {
		ArrayList<String> mountedPaths = new ArrayList<String>();

		String externalStorageState = Environment.getExternalStorageState();
		if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
			mountedPaths.add(Environment.getExternalStorageDirectory().getPath());
		}

		Process process = null;
		BufferedReader reader = null;
		try {
			process = new ProcessBuilder().command("mount").redirectErrorStream(true).start();
			process.waitFor();
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.toLowerCase(Locale.US).contains("asec") || line.toLowerCase(Locale.US).contains("obb") || line.toLowerCase(Locale.US).contains("secure")) {
					continue;
				}
				String[] parts = line.split(" ");
				if (parts.length <= 1) {
					continue;
				}
				// The second space-separated field is the mount point: "/dev/block/x
				// /storage/sdcard1 vfat rw" gives /storage/sdcard1.
				String path = parts[1];
				// A true result from canWriteUnlisted marks a path already listed, or one whose
				// files show up under a listed path, so two paths to the same storage are not both
				// added.
				if (!path.startsWith("/") || !new File(path).canWrite() || path.equals("/storage/emulated/legacy")
						|| path.equals("/mnt/shell/emulated/0") || path.equals("/mnt/shell/emulated/legacy")
						|| !isWritableDir(path) || canWriteUnlisted(path, mountedPaths)) {
					continue;
				}
				mountedPaths.add(path);
			}

		} catch (Exception e) {
			// On any failure the paths gathered so far are returned, including the primary storage
			// if it was mounted.
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			if (process != null) {
				process.destroy();
			}
		}

		return mountedPaths;
	}

	public static boolean isWritableDir(String path) {
		boolean exists = false;
		if (new File(path).isDirectory()) {
			// The probe file is named after the current millisecond and is deleted in finally
			// whether or not creation worked.
			File checkFile = new File(path, String.valueOf(System.currentTimeMillis()));
			try {
				checkFile.createNewFile();
				exists = checkFile.exists();
			} catch (IOException e) {
			} finally {
				checkFile.delete();
			}
		}
		return exists;
	}

	/**
	 * Returns true when path is already listed, or when a probe file created under path is visible
	 * under any listed directory, meaning both reach the same storage. Returns false if creating
	 * the probe throws.
	 */
	public static boolean canWriteUnlisted(String path, ArrayList<String> mountedPaths) {
		if (mountedPaths.contains(path)) {
			return true;
		}

		String filename = "" + System.currentTimeMillis();
		File file = new File(path, filename);

		try {
			file.createNewFile();
		} catch (IOException e) {
			return false;
		}

		boolean canWrite = false;
		for (String dir : mountedPaths) {
			File f = new File(dir, filename);
			if (f.exists()) {
				canWrite = true;
			}
		}

		file.delete();
		return canWrite;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static ArrayList<String> getExternalFilesDirPaths() {
		ArrayList<String> paths = new ArrayList<String>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			File[] dirs = FMApplication.getInstance().getExternalFilesDirs(Environment.DIRECTORY_MUSIC);
			if (dirs != null) {
				for (int i = 0; i < dirs.length; ++i) {
					// getExternalFilesDirs can return null entries for storage that is not
					// available, so those are skipped.
					if (dirs[i] != null && !dirs[i].getPath().equals("")) {
						paths.add(dirs[i].getAbsolutePath() + "/");
					}
				}
			}
		}
		return paths;
	}


	/**
	 * @description    计算路径所在磁盘分区的可用字节数，路径为空或不存在时返回0
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static long getAvailableBytes(String path) {
		long DiskSize = 0;
		if (!TextUtils.isEmpty(path) && new File(path).exists()) {
			StatFs statFs = new StatFs(path);
			if (Build.VERSION.SDK_INT >= 18) {
				DiskSize = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
			} else {
				// The block size is widened to long before multiplying: 4096 * 1000000 blocks is
				// 4096000000, above the int maximum 2147483647. Unlike availableBytes, no 4-block
				// margin is subtracted.
				DiskSize = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
			}
		}
		return DiskSize;
	}
}
