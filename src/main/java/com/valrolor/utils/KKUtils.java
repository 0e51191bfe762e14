/*
 * Static helpers shared by the app: preference wrappers, null-or-empty checks, a reflection dump
 * of an object's fields into strings, drawable and random-number helpers, running-task queries for
 * a foreground check, the app version, and copying an asset into app storage. The key-based
 * preference helpers open a file named after the key and store the value under that same key, so a
 * value is found only by a reader given the same key and the same type. The shortcut flag instead
 * sits in the file and entry both named "shortcut".
 */
package com.valrolor.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 工具类
 */
public final class KKUtils {
	/**
	 * 保存boolean数据至SharePreference中
	 * 
	 * @param aContext
	 *            上下文
	 * @param aKey
	 *            保存的key标识
	 * @param aValue
	 *            保存的value值
	 */
	public static void saveData2SharedPre(Context aContext, String aKey,
			boolean aValue) {
		// The key names both the preferences file and the entry in it, so each key has its own
		// file; commit writes to disk before returning.
		SharedPreferences pref = aContext.getSharedPreferences(aKey,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(aKey, aValue);
		editor.commit();
	}

	/**
	 * 保存String数据至SharePreference中
	 * 
	 * @param aContext
	 *            上下文
	 * @param aKey
	 *            保存的key标识
	 * @param aValue
	 *            保存的value值
	 */
	public static void saveData2SharedPre(Context aContext, String aKey,
			String aValue) {
		SharedPreferences pref = aContext.getSharedPreferences(aKey,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(aKey, aValue);
		editor.commit();
	}

	public static void saveMessageStatus(Context aContext, boolean turnOn) {
		KKUtils.saveData2SharedPre(aContext, "turnonmsg", turnOn);

	}

	public static boolean getMessageStatus(Context aContext) {
		// Reads the "turnonmsg" entry written by saveMessageStatus; before any save it gives
		// false.
		return KKUtils.readDataFromSharedPreBoolean(aContext, "turnonmsg");
	}

	public static boolean readDataFromSharedPreBoolean(Context aContext,
			String key) {
		SharedPreferences pref = aContext.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		boolean value = pref.getBoolean(key, false);
		return value;
	}

	/**
	 * 
	 * @param aContext
	 *            上下文
	 * @param aKey
	 *            需要在SharePrefence中查询的key标识
	 * @return 返回String型的value值
	 */
	public static String readDataFromSharedPre(Context aContext, String aKey) {
		SharedPreferences pref = aContext.getSharedPreferences(aKey,
				Context.MODE_PRIVATE);
		// Null when the key was never saved, so getClientId returns null until setClientId has
		// run.
		String value = pref.getString(aKey, null);
		return value;
	}

	/**
	 * 是否创建快捷方式
	 * 
	 * @param aContext
	 * @return
	 */
	public static Boolean isOpeShortcut(Context aContext) {
		// getBoolean never yields null, so callers such as MainActivity can unbox the result
		// directly.
		return aContext.getSharedPreferences("shortcut",
				Context.MODE_PRIVATE).getBoolean("shortcut", false);

	}

	public static void setShortcut(Context aContext) {
		SharedPreferences pref;
		// Writes true to the same file and key that isOpeShortcut reads; nothing here sets it back
		// to false.
		pref = aContext.getSharedPreferences("shortcut", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("shortcut", true);
		editor.commit();
	}

	/**
	 * 从 SharedPreferences 中取出ClientId
	 * 
	 * @param aContext
	 *            上下文
	 * @return String型的ClientId值
	 */
	public static String getClientId(Context aContext) {
		return KKUtils.readDataFromSharedPre(aContext, "client");
	}

	/**
	 * 将自定义的ClientId值保存到SharedPreferences中
	 * 
	 * @param aContext
	 *            上下文
	 * @param aClientId
	 *            ClientId值
	 */
	public static void setClientId(Context aContext, String aClientId) {
		KKUtils.saveData2SharedPre(aContext, "client", aClientId);
	}

	/**
	 * 检测传入的对象是否为空
	 * 
	 * @param aObj
	 *            传入的对象
	 * @return true- 传入的对象为空<br>
	 *         false - 传入的对象不为空
	 */
	public static boolean isBlankObject(Object aObj) {
		return aObj == null;
	}

	/**
	 * 检测传入的String类型是否为空或""等值
	 * 
	 * @param aStr
	 *            传入的字符串类型的对象
	 * @return true - 传入的字符串类型为空或""等值<br>
	 *         false - 传入的对象不为空或""等值
	 */
	public static boolean isBlankString(String aStr) {
		// Whitespace-only text counts as blank: "  " trims to "" and gives true.
		return aStr == null || aStr.trim().equals("");
	}

	/**
	 * 将传入的Object转换为Map键值对的关系
	 * 
	 * @param obj
	 *            需要转换的对象
	 * @return 转换后的Map
	 */
	public static HashMap<String, String> getValueMap(Object obj) {
		HashMap<String, String> map = new HashMap<>();
		// getDeclaredFields gives this class's own fields, static ones included, but none
		// inherited from superclasses; a null obj throws here.
		Field[] fields = obj.getClass().getDeclaredFields();
		int len = fields.length;
		for (int i = 0; i < len; i++) {
			// 变量名称
			String varName = fields[i].getName();
			try {
				boolean accessFlag = fields[i].isAccessible();
				// 允许访问私有
				fields[i].setAccessible(true);
				// 获取对应的值
				Object o = fields[i].get(obj);
				// Null values are left out instead of being stored as "null", so containsKey is
				// false for them; other values go in through toString, so an Integer 5 becomes
				// "5".
				if (o != null)
					map.put(varName, o.toString());
				fields[i].setAccessible(accessFlag);
			} catch (IllegalArgumentException ex) {
				// A field that cannot be read is reported and skipped, and the loop goes on with
				// the next one.
				ex.printStackTrace();
			} catch (IllegalAccessException ex) {
				ex.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * Drawable ——> Bitmap
	 */
	public static Bitmap drawable2Bitmap(Drawable aDrawable) {
		Bitmap bitmap = null;
		// A BitmapDrawable hands back its own bitmap. A NinePatchDrawable is drawn at its
		// intrinsic size into a new bitmap, ARGB_8888 unless it reports itself opaque, in which
		// case RGB_565. Any other type yields null.
		if (aDrawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) aDrawable).getBitmap();
		} else if (aDrawable instanceof NinePatchDrawable) {
			bitmap = Bitmap.createBitmap(aDrawable.getIntrinsicWidth(),
					aDrawable.getIntrinsicHeight(), aDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			aDrawable.setBounds(0, 0, aDrawable.getIntrinsicWidth(),
					aDrawable.getIntrinsicHeight());
			aDrawable.draw(canvas);
		} else {
			return bitmap;
		}
		return bitmap;

	}

	public static Bitmap drawable2Bitmap(Resources aRes, int aDrawableId) {
		Bitmap bmp = BitmapFactory.decodeResource(aRes, aDrawableId);
		return bmp;
	}

	public static int RandomInt() {
		double tmpRandom = Math.random();
		// Math.random() is in [0, 1), so the product truncates to 0 through Integer.MAX_VALUE - 1
		// and is never negative.
		return (int) (Integer.MAX_VALUE * tmpRandom);
	}

	public static int RandomInt(int min, int max) {
		int ret = RandomInt();
		// The remainder of a non-negative value maps into min..max inclusive: for min 3 and max 5
		// the size is 3, so 10 gives 10 % 3 + 3 = 4.
		return ret % (max - min + 1) + min;
	}

	public static int RandomInt(int max) {
		return RandomInt(0, max);
	}

	/**
	 * @return sd卡是否存在
	 */
	@SuppressWarnings("deprecation")
	public static boolean hasSdcard() {
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; a read-only mount or any other state gives false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	// 集合是否为空
	public static boolean isEmpty(Collection collection) {
		// Each isEmpty overload treats null the same as empty; for arrays, length is never
		// negative, so <= 0 means zero.
		return collection == null || collection.isEmpty();
	}

	public static boolean isEmpty(Map map) {
		return map == null || map.isEmpty();
	}

	public static boolean isEmpty(Object[] objs) {
		return objs == null || objs.length <= 0;
	}

	public static boolean isEmpty(int[] objs) {
		return objs == null || objs.length <= 0;
	}

	public static boolean isCarnumberNO(String aCarnumber, String aRegx) {
		boolean result = false;
		// Null or empty input gives false without trying the pattern; matches must cover the whole
		// string, not just part of it.
		if (aCarnumber != null && aCarnumber.length() > 0) {
			result = aCarnumber.matches(aRegx);
		}
		return result;
	}

	/**
	 * app 是否在前台运行
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isRunningForeground(Context context) {
		boolean flag = false;
		String packageName = getPackageName(context);
		String topActivityClassName = getTopActivityName(context);
		if (packageName != null && topActivityClassName != null) {
			// A prefix test on the top activity's class name: com.valrolor.MainActivity starts
			// with package com.valrolor and counts as foreground, while an activity class outside
			// the package's namespace would not.
			if (topActivityClassName.startsWith(packageName)) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * app 是否在后台运行
	 */
	private static boolean isBackgroundRunning(Context context) {
		boolean flag = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager != null) {
			String packageName = getPackageName(context);
			// Looks at up to 100 tasks and stops at the first whose top activity's package starts
			// with this package name.
			List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
			Iterator<ActivityManager.RunningTaskInfo> iterator = list.iterator();
			while (iterator.hasNext()) {
				ActivityManager.RunningTaskInfo next = iterator.next();
				if (next.topActivity.getPackageName().startsWith(packageName)) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	public static String getTopActivityName(Context context) {
		String topActivityClassName = null;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asking for one task returns only the most recent, the one in front.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(1);
		// No task, as in a process without activities, gives null.
		if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
			ComponentName topActivity = runningTaskInfos.get(0).topActivity;
			topActivityClassName = topActivity.getClassName();
		}
		return topActivityClassName;
	}

	public static String getPackageName(Context context) {
		String packageName = context.getPackageName();
		return packageName;
	}

	public static String getAppVersionName(Context context) {
		// Starting from "" means a lookup that throws, caught and logged below, also yields "";
		// with the null-or-empty check, the result is never null.
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	/**
	 * For package com.valrolor this gives /data/data/com.valrolor/shareImg/.
	 */
	public static String getShareImgPath(Context aContext) {
		// The path is hard-coded and ends in a slash, which copyAssetFile2SD relies on when it
		// appends the file name.
		return "/data/data/" + aContext.getPackageName() + "/shareImg/";
	}

	public static void copyAssetFile2SD(Context aContext, String aPath,
			String aFileName) {
		File targetDir = new File(aPath);
		// mkdirs also makes missing parent folders; if the folder still cannot be made,
		// createNewFile below throws and the catch handles it.
		if (!targetDir.exists()) {
			targetDir.mkdirs();
		}
		File targetFile = new File(aPath + aFileName);
		// An existing file is never overwritten, so a changed asset does not replace an old copy;
		// a copy cut short by an error is deleted, so the next call copies again.
		if (!targetFile.exists()) {
			InputStream is = null;
			OutputStream os = null;
			try {
				targetFile.createNewFile();
				is = aContext.getResources().getAssets()
						.open(aFileName);
				// aFileName is both the asset name and the target name; this stream reopens the
				// file just created and writes from its start.
				os = new FileOutputStream(aPath + aFileName);
				// Copies in 1024-byte chunks: a 2500-byte asset is read as 1024, 1024 and 452
				// bytes before the end is reached.
				byte[] buffer = new byte[1024];
				int length;
				// A return of -1 marks the end of the asset; on an IOException the streams are
				// closed in the catch block.
				while ((length = is.read(buffer)) > 0) {
					os.write(buffer, 0, length);
				}
				os.flush();
				os.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				try {
					if (os != null)
						os.close();
					if (is != null)
						is.close();
				} catch (IOException closing) {
				}
				targetFile.delete();
			}
		}

	}
}
