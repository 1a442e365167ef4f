/*
 * Reads a whole raw resource or asset into a byte array, sizing the buffer from available() and
 * doing a single read. Both methods return null on an empty stream, on end of stream or on any
 * exception, and try-with-resources closes the stream in every case.
 */
package common.support.utils;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.InputStream;

public final class ResourceUtils {
	private ResourceUtils() {
		super();
	}

	private static final String TAG = "ResourceUtils";

	public static byte[] readRawData(Resources r, int resId) {
		try (InputStream in = r.openRawResource(resId)) {
			byte[] data = null;
			if (in == null) {
				return null;
			}
			int size = in.available();
			// A zero size yields null rather than an empty array.
			if (size <= 0) {
				return null;
			}

			data = new byte[size];
			int i = in.read(data, 0, size);
			// Only -1 from read is treated as failure; the count read is not otherwise compared
			// with size.
			if (i == -1) {
				return null;
			}

			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static byte[] readAssetData(AssetManager am, String fileName) {
		byte[] output = null;
		try (InputStream in = am.open(fileName)) {
			if (in == null) {
				return null;
			}
			int size = in.available();
			if (size <= 0) {
				return null;
			}

			output = new byte[size];
			int i = in.read(output, 0, size);
			if (i == -1) {
				return null;
			}

		} catch (Exception ex) {
			// Unlike readRawData, a missing asset or read error returns null without printing
			// anything.
			return null;
		}

		return output;
	}
}
