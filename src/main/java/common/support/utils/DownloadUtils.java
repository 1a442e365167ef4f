/*
 * Downloads a file with OkGo into a directory, unzips it into that same directory on a pooled
 * worker thread, and reports start, progress, success or failure to an optional
 * DownloadUnZipListener. downloadFile drives the flow: OkGo callbacks forward start and progress
 * directly, onSuccess hands the saved file to unZipFolder in the background, and the unzip result
 * is posted back through OkGo's delivery handler. Paths are joined by plain string concatenation,
 * so destFileDir must end with a separator for the saved file and the extracted entries to land
 * inside it.
 */
package common.support.utils;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import common.support.utils.pools.ThreadPoolProxyFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadUtils {

	public static final String TAG = "DownLoadUtils";

	public interface DownloadUnZipListener {

		void onStart();

		void onFail();

		/**
		 * @param destFileDir zip路径
		 */
		void unZipSuccess(String destFileDir);

		/**
		 * @param progress 0-1f
		 */
		void onProgress(final float progress);

	}

	/***
	 * 下载文件
	 *
	 * @param fileUrl        下载路径
	 * @param destFileDir    下载后的路径
	 * @param mDestFileName  下载后的文件名
	 * @param downloadUnZipListener 回调
	 */
	public static void downloadFile(final Context context, final String fileUrl, final String destFileDir, final String mDestFileName, final DownloadUnZipListener downloadUnZipListener) {

		new StringBuilder().append("fileUrl: ").append(fileUrl).append(" destFileDir: ").append(destFileDir).append(" mDestFileName: ").append(mDestFileName);

		// With no network the method returns at once and calls no listener method, so a caller
		// waiting for onFail or unZipSuccess gets neither.
		if (!NetworkUtil.isNetworkAvaible(context.getApplicationContext())) {
			return;
		}

		OkGo.<File>get(fileUrl).tag(context).execute(new FileCallback(destFileDir, mDestFileName) {

			@Override
			public void onStart(Request<File, ? extends Request> request) {
				super.onStart(request);
				if (downloadUnZipListener != null)
					downloadUnZipListener.onStart();
			}

			@Override
			public void onSuccess(Response<File> response) {
				final long[] fileSize = {response.body().length()};
				new StringBuilder().append(TAG).append("下载文件成功").append(response.body().length());

				new StringBuilder().append("DownloadFile onSuccess: Thread = ").append(Thread.currentThread().getName());
				// Extraction reads and writes the whole archive, so it runs on the normal pool
				// instead of the callback thread; each outcome below is posted back through OkGo's
				// delivery before the listener is called.
				ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
					@Override
					public void run() {

						try {

							File zipOutFile;

							// Re-checks the file at destFileDir + mDestFileName, the same path
							// FileCallback was given; if it is gone the listener gets onFail and
							// unzipping is skipped.
							if (new File(destFileDir + mDestFileName).exists()) {
								zipOutFile = unZipFolder(destFileDir + mDestFileName, destFileDir);
							} else {
								new StringBuilder().append("download file not exist, file:").append(destFileDir).append(mDestFileName);
								OkGo.getInstance().getDelivery().post(new Runnable() {
									@Override
									public void run() {
										if (downloadUnZipListener != null) {
											downloadUnZipListener.onFail();
										}
									}
								});
								return;
							}


							OkGo.getInstance().getDelivery().post(new Runnable() {
								@Override
								public void run() {
									if (downloadUnZipListener != null) {
										// unZipFolder returns null on any failure and also when
										// the archive holds no regular-file entries, so both cases
										// report onFail; success reports the directory, not an
										// extracted file.
										if (zipOutFile != null)
											downloadUnZipListener.unZipSuccess(destFileDir);
										else
											downloadUnZipListener.onFail();
									}
								}
							});

						} catch (final Exception e) {
							e.getMessage();
							fileSize[0] = 0;
							OkGo.getInstance().getDelivery().post(new Runnable() {
								@Override
								public void run() {
									if (downloadUnZipListener != null) {
										downloadUnZipListener.onFail();
									}
								}
							});
						}

					}
				});

			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onError(Response<File> response) {
				super.onError(response);

				// Removes any partial file the failed download left at the target path before
				// reporting onFail.
				File file_to_delete = new File(destFileDir + mDestFileName);
				if (file_to_delete.exists()) {
					file_to_delete.delete();
				}
				if (downloadUnZipListener != null)
					downloadUnZipListener.onFail();
				new StringBuilder().append(TAG).append("下载文件出错").append(response.getException().getMessage());
			}


			@Override
			public void downloadProgress(Progress progress) {
				super.downloadProgress(progress);
				// progress.fraction runs from 0 to 1, the range documented on onProgress.
				if (downloadUnZipListener != null)
					downloadUnZipListener.onProgress(progress.fraction);
			}
		});
	}


	/**
	 * 解压文件
	 *
	 * @param zipFileString 名字
	 * @param outPathString 路径
	 */
	public static File unZipFolder(String zipFileString, String outPathString) {
		// Streams entries one at a time: directory entries are created, and every other entry is
		// written to outPathString + its name, overwriting an existing file. Returns the last
		// regular file written, so for entries a/, a/x.png, b.txt it returns outPathString +
		// "b.txt".
		ZipEntry zipEntry;
		String szName = "";
		File file = null;
		ZipInputStream zipInput = null;
		FileOutputStream out = null;
		try {

			new StringBuilder().append("zipFileString: ").append(zipFileString).append(" outPathString: ").append(outPathString);

			zipInput = new ZipInputStream(new FileInputStream(zipFileString));
			while ((zipEntry = zipInput.getNextEntry()) != null) {
				szName = zipEntry.getName();

				// 跳过会写到解压目录之外的条目
				if (szName.contains("../") || szName.contains("..\\")) {
					continue;
				}

				if (zipEntry.isDirectory()) {
					//获取部件的文件夹名
					szName = szName.substring(0, szName.length() - 1);
					File folder = new File(outPathString + szName);
					folder.mkdirs();
				} else {
					file = new File(outPathString + szName);
					if (!file.exists()) {
						file.getParentFile().mkdirs();
						file.createNewFile();
					}
					// 获取文件的输出流
					out = new FileOutputStream(file);
					int len;
					byte[] buffer = new byte[1024];
					// 读取（字节）字节到缓冲区
					while ((len = zipInput.read(buffer)) != -1) {
						// 从缓冲区（0）位置写入（字节）字节
						out.write(buffer, 0, len);
						out.flush();
					}
					out.close();
				}
			}
			zipInput.close();
			return file;
		} catch (Exception e) {
			try {
				if (out != null) out.close();
				if (zipInput != null) zipInput.close();
			} catch (Exception ignored) {
			}
			// On failure every direct child of outPathString is deleted; when called from
			// downloadFile that includes the downloaded zip, and File.delete leaves any non-empty
			// subdirectory in place.
			File fileToDelete = new File(outPathString);
			File[] files = fileToDelete.listFiles();
			for (File mFile : files) {
				mFile.delete();
			}
			e.printStackTrace();
			return null;
		}

	}

}
