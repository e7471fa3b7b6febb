package com.quaralio.khmer_daily_video.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileUtils {

	/**
	 * Writes data to the app's private file fileName
	 */
	public static void writeToFile(Context context, String fileName, String data) {
		try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			out.write(data.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			DebugUtil.logError(e, fileName);
		}
	}

	/**
	 * @return the text of the app's private file fileName, null when it can't be read
	 */
	public static String readFromFile(Context context, String fileName) {
		try (FileInputStream in = context.openFileInput(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * @return the app's folder on the SD card, ending with a separator
	 */
	public static String getPathDBFileSDCard(Context context) {
		return Environment.getExternalStorageDirectory().getPath() + File.separator
				+ context.getPackageName() + File.separator;
	}
}
