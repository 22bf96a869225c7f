/*
 * Appends timestamped log lines to a file in a fixed folder on external storage, and derives a
 * file name from a path or URL. writeLogLine builds the line and passes its UTF-8 bytes to
 * writeBytesToFile. That method creates the folder if needed and opens the file in append mode, so
 * earlier lines are kept.
 */
package com.htc.cn.voice.common;

import android.os.Environment;

import com.htc.cn.voice.logging.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

	/**
	 * file helper utils
	 */
	public final class FileHelper {
		
		/**
		 * Write a string line to file
		 * @param strLine string line
		 * @param fileName within folder
		 */
		public static boolean writeLogLine(String strLine, String fileName) {
			
			boolean succeeded = false;
			
			try {
				// Nothing is written while LogUtil.enabled is false, so the method then returns
				// false.
				if(LogUtil.enabled){
					// The leading newline separates this entry from the previous one, because the
					// file is only ever appended to.
					String strContent = "\n" + StringHelper.getCurrentDateTime() + " " + strLine;
					
					byte[] bytes = strContent.getBytes("UTF-8");
					String dir = "xiaohi";
					
					succeeded = writeBytesToFile(bytes, dir, fileName);   // Append log.
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			return succeeded;
		}
		
		public static boolean isExternalStorageMounted() {
			
			boolean mounted = false;
			
			String state = Environment.getExternalStorageState();
			
			mounted = state.equals(Environment.MEDIA_MOUNTED);
			
			return mounted;
		}
	    	
    	// Append bytes to the file in the given folder on external storage.
    	private static boolean writeBytesToFile(byte[] bytes, String dir, String filename) {
    		
    		boolean bRet = false;
    		 
    		String dirPath = "";
    		
    		String state = Environment.getExternalStorageState();
    		if (state.equals(Environment.MEDIA_MOUNTED)) {
    		    File sdCardDir = Environment.getExternalStorageDirectory();
    		    
    		    dirPath = sdCardDir + File.separator + dir + File.separator;    			    
    		}
    		
    		File rootPath = new File(dirPath);
    		// mkdirs also creates any missing parent folders.
    		if (rootPath.exists() != true) {				// 文件夹不存在，则创建文件夹.
    			rootPath.mkdirs();
    		}
    		
    		FileOutputStream fostream = null;
    		try {
				fostream = new FileOutputStream(new File(dirPath + filename), true); // true: Append to file.
    			
    			fostream.write(bytes);
    			
    			bRet = true;
    			
    		} catch (Exception e) {
    		
    			e.printStackTrace();
    			
    		} finally {
    			// The stream is closed in finally so that the file handle is released even when
    			// the write throws.
    			if (fostream != null) {
    				try {
    					fostream.close();
    				} catch (IOException ioe) {
    					ioe.printStackTrace();
    				}
    			}
    		}
    		
    		return bRet;
    	}
    	
    	/**
    	 * Get file name from given complete url.
    	 * @param fliepath Given complete url
    	 * @return Filename part
    	 */
    	public static String sanitizeFileName(String fliepath) {
    		
    		String filename = fliepath;
    		
    		if(StringHelper.isWhitespaceOnly(filename)) {     // Blank char sequence.
    			filename = "";
    		} 
    		else if(!StringHelper.isPartnerHostUrl(filename) && StringHelper.isHttpUrl(filename)) {
    			filename = filename.replaceAll("/", "_");
    		}      
    		
    		else {
    			// Otherwise only the part after the last separator is kept, so "dir/sub/song.mp3"
    			// gives "song.mp3". With no separator, lastIndexOf returns -1 and the whole string
    			// is kept.
    			filename = filename.substring(filename.lastIndexOf(File.separator)+1);
    		}    
    		
    		return filename;
    	}
		
	}
