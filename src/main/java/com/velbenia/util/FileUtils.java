package com.velbenia.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * Last part of a local or remote path ("a/b/c.txt" gives "c.txt"); a trailing separator is ignored.
	 */
	public static String getFileName(String path) {
		String p = path;
		// Strips trailing separators, so "a/b//" gives "b"; the length check stops at one
		// character.
		while (p.length() > 1 && (p.endsWith("/") || p.endsWith("\\"))) {
			p = p.substring(0, p.length() - 1);
		}
		// Both separators count, so Windows and remote paths split alike; with no separator, i is
		// -1 and the whole string is returned.
		int i = Math.max(p.lastIndexOf('/'), p.lastIndexOf('\\'));
		return p.substring(i + 1);
	}

	/**
	 * Joins folder and file name with one separator: the local one when local, else "/" (remote path).
	 */
	public static String getFilePath(String folder, String fileName, boolean local) {
		String separator = local ? File.separator : "/";
		// A folder already ending in "/" gets no second separator, even when the local separator
		// is "\".
		if (folder.endsWith("/") || folder.endsWith(separator)) {
			return folder + fileName;
		}
		return folder + separator + fileName;
	}

	/**
	 * Copies the whole input stream to the output stream; neither is closed.
	 */
	public static void readStream(InputStream is, OutputStream os) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = is.read(buffer)) != -1) {
			os.write(buffer, 0, len);
		}
	}
}
