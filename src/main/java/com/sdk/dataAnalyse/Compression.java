/*
 * Converts between raw bytes and zlib-compressed bytes using java.util.zip. Neither method throws.
 * Errors are logged through AnalyticsSdk, after which decompress returns whatever it had read and
 * compress returns its input unchanged.
 */
package com.sdk.dataAnalyse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Deflater;
import java.util.zip.InflaterInputStream;

//工具类,实现用于压缩及解压

public class Compression {
	
	//解压缩,传入一个流返回一个字节数组
	public static byte[] decompress(InputStream in) {
	
		InflaterInputStream infstream = new InflaterInputStream(in);
		final int bufferLen = 1024;
		ByteArrayOutputStream buf = new ByteArrayOutputStream(bufferLen);
		try {		
			// 每次读取的长度沿用上一次实际读到的字节数
			int bytesRead = bufferLen;
			byte[] bytes = new byte[bufferLen];
			while ((bytesRead = infstream.read(bytes, 0, bytesRead)) > 0) {
				buf.write(bytes, 0, bytesRead);
			}		
		} catch (IOException e) {
			e.printStackTrace();
			AnalyticsSdk.logError("decompress->"+e.getMessage());
		}
		// An empty stream gives an empty array. After an IOException, the bytes read so far are
		// returned.
		return buf.toByteArray();
	}

	// 压缩,传入一个字节数组返回一个压缩后的数组
	public static byte[] compress(byte[] data) {
		Deflater deflater = new Deflater();
		deflater.reset();
		deflater.setInput(data);

		// finish() marks the input as complete. Without it, deflate() would keep waiting for more
		// input and finished() would never turn true.
		deflater.finish();

		ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length);
		
		
		try {
			byte[] buf = new byte[1024];
 
			while (!deflater.finished()) {
				int i = deflater.deflate(buf);
				baos.write(buf, 0, i);
			}
			// data is replaced only after the loop completes, so a failure returns the original
			// uncompressed array.
			data = baos.toByteArray();
		} catch (Exception e) {
			AnalyticsSdk.logError("compress->"+e.getMessage());
			e.printStackTrace();
		}
		finally{
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// end() releases the Deflater's native zlib memory.
		deflater.end();

		return data;
	}
}
