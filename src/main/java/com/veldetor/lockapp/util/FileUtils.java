package com.veldetor.lockapp.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件操作工具
 * 
 * @ClassName: FileUtils
 * 
 */
public class FileUtils {

	/**
	 * 读取文件内容
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public static String readFile(Context context, String fileName) throws IOException {
		String path = getFilePath(context, fileName);
		StringBuffer sb = new StringBuffer();
		String line = null;
		// Bytes are decoded with the platform default charset, which matches getBytes() in
		// writeFile.
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path)));

		// readLine drops line breaks, so a file holding "a\nb" comes back as "ab".
		while ((line = br.readLine()) != null) {
			sb.append(line);
		}
		br.close();

		return sb.toString();
	}

	/**
	 * 将字符串内容写入到文件
	 * 
	 * @param context
	 * @param fileName
	 * @param fileContent
	 * @return
	 */
	public static String writeFile(Context context, String fileName, String fileContent) {
		String filePath = getFilePath(context, fileName);

		try {
			File file = new File(filePath);
			// fileName may contain subfolders; their directories are created before the file.
			if (!file.exists()) {
				File parentDir = new File(file.getParent());
				parentDir.mkdirs();
				file.createNewFile();
			}

			// Opened without append, so any existing content is replaced.
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(fileContent.getBytes());
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// Errors are printed, and null stands in for the path when the write failed.
			e.printStackTrace();
			return null;
		}

		return filePath;
	}

	/**
	 * 获取文件在应用私有目录中的存放路径
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 */
	private static String getFilePath(Context context, String fileName) {
		// Every file lives under the app's private files directory, e.g. "<filesDir>/themes/a.txt"
		// for "themes/a.txt".
		String path = context.getFilesDir() + File.separator + fileName;
		return path;
	}

	/**
	 * 占位图片，始终返回null
	 * 
	 * @param context
	 * @return
	 */
	public static Drawable placeholderDrawable(Context context) {
		return null;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static boolean fileExists(Context context, String fileName) {
		String path = getFilePath(context, fileName);
		File file = new File(path);
		return file.exists();
	}

}
