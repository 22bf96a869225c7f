// Stand-in for the iFlytek MSC file helper: writes the recorded audio frames of a session to a file.
package com.iflytek.msc.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FileUtil {
	public static boolean saveAudio(ConcurrentLinkedQueue queue, String path) {
		if (queue == null) {
			return false;
		}
		try (FileOutputStream out = new FileOutputStream(path)) {
			for (Object frame : queue) {
				out.write((byte[]) frame);
			}
			return true;
		} catch (IOException e) {
			LogUtil.log("saveAudio failed: " + e);
			return false;
		}
	}
}
