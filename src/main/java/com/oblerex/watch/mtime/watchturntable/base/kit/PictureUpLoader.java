/*
 * Uploads a local image file to cloud object storage in two stages that share instance state. The
 * constructor records the source path and a default object key built from the file name.
 * getNewSign asks RemoteSource for temporary upload credentials. On success it stores them in
 * cosSign, rebuilds cosPath under the allowed prefix with a random name, and reports success to
 * the caller. upLoadQCloud must run after that: uploadToCos reads srcPath, cosPath and cosSign,
 * uploads asynchronously, and on success keeps the access URL in remoteUrl.
 */
package com.oblerex.watch.mtime.watchturntable.base.kit;

import android.support.annotation.NonNull;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.OnRestfulDataFetch;
import com.cydanix.zilib.http.RemoteResponse;
import com.cydanix.zilib.util.common.StringConverter;
import com.cydanix.zilib.util.log.XLog;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.data.model.CosNewSign;
import com.oblerex.watch.mtime.watchturntable.data.model.CosSignature;
import com.oblerex.watch.mtime.watchturntable.data.remote.RemoteSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class PictureUpLoader {
	/**
	 * Local file path, used both as the upload source and to pick the extension sent when
	 * requesting a signature.
	 */
	private String srcPath;
	/**
	 * Object key for the upload; replaced by getNewSign and by create(path, prefix), so its final
	 * value depends on which ran last.
	 */
	private String cosPath;
	/**
	 * Null until an upload succeeds; then it holds the access URL from the result.
	 */
	private String remoteUrl;

	public static final String CODE_SKU = "SKU";
	public static final String CODE_AI = "AI";
	public static final String CODE_UGC = "UGC";
	public static final String CODE_PGC = "PGC";
	public static final String CODE_AVATAR = "AVATAR";
	public static final String CODE_OTHER = "OTHER";

	public static final String EXT_PNG = "png";
	public static final String EXT_JPG = "jpg";

	private boolean async;
	/**
	 * Temporary credentials, bucket, app id and region from the server; null until getNewSign
	 * succeeds, and uploadToCos does nothing while it is null.
	 */
	private CosNewSign cosSign;

	public PictureUpLoader(String fileAbsolutePath) {
		File file = new File(fileAbsolutePath);
		// Example: "/sdcard/a/photo.jpg" gives the key "/avatar/user/photo.jpg".
		cosPath = "/avatar/user/" + file.getName();
		srcPath = fileAbsolutePath;
	}

	public void getPictureSignature(OnDataFetch onDataFetch, String moduleCode, LifecycleTransformer transformer) {
		getNewSign(onDataFetch, moduleCode, transformer);
	}

	public void getNewSign(final OnDataFetch onDataFetch, String moduleCode, LifecycleTransformer transformer) {
		// The request carries moduleCode, the file's extension from getImageExt and the lifecycle
		// transformer.
		RemoteSource.getNewCosSignature(new OnRestfulDataFetch<CosNewSign>() {
			@Override
			public void onSuccess(CosNewSign data) {
				applySign(data);
			}

			public void applySign(CosNewSign data) {
				// With no data, onDataFetch hears that signing failed.
				if (data == null) {
					if (onDataFetch != null) {
						onDataFetch.onFail(new NetError("No signature", NetError.CODE_EMPTY_DATA));
					}
					return;
				}

				cosPath = data.getAllowPrefix();
				cosPath = cosPath.replace("*", "");
				cosPath += generateObjectName(new File(srcPath));

				PictureUpLoader.this.cosSign = data;

				if (onDataFetch != null) {
					// The caller receives an empty CosSignature; the real credentials stay in
					// cosSign for uploadToCos.
					RemoteResponse<CosSignature> remoteResponse = new RemoteResponse<>();
					CosSignature cosSignature = new CosSignature();
					remoteResponse.setCode(RemoteResponse.SUCCESS_CODE[0]);
					remoteResponse.setData(cosSignature);
					remoteResponse.setMsg("OK");
					onDataFetch.onSuccess(remoteResponse);
				}
			}

			@Override
			public void onFail(NetError error) {
				if (onDataFetch != null) {
					onDataFetch.onFail(error);
				}
			}
		}, moduleCode, getImageExt(srcPath), transformer);
	}

	/**
	 * The sign from the argument is logged and set on the local request object; the transfer
	 * itself goes through uploadToCos, which uses cosPath, srcPath and cosSign.
	 */
	public void upLoadQCloud(@NonNull final  CosSignature signature, OnUploadListener uploadListener) {
		String bucket = "picture-bucket";
		String srcPath = this.srcPath;
		String cosPath = this.cosPath;
		String sign = signature.getSign();

		XLog.i("upLoadQCloud", "fileName lenth: " + this.cosPath.length());
		XLog.i("upLoadQCloud", "cosPath: " + this.cosPath);
		XLog.i("upLoadQCloud", "srcPath: " + this.srcPath);
		XLog.i("upLoadQCloud", "sign: " + sign);

		PutObjectRequest uploadVo = new PutObjectRequest();

		// The bucket comes from the server signature when one is held, otherwise it is the fixed
		// default name.
		if(cosSign != null){
			bucket = cosSign.getBucket();

			uploadVo.setBucket(bucket);
		}else{
			uploadVo.setBucket("picture-bucket");
		}

		uploadVo.setCosPath(cosPath);
		uploadVo.setSrcPath(srcPath);
		uploadVo.setSign(sign);
		XLog.i("upLoadQCloud", "bucket: " + bucket);

		uploadToCos(uploadListener);
	}

	private void uploadToCos(OnUploadListener uploadListener) {
		// Without a stored signature the method returns silently, and uploadListener is never
		// called.
		if(cosSign != null) {
			// Any exception from building credentials here lands in the catch below, before a
			// service is created, and reaches uploadListener as a failure.
			MyCredentialProvider keyCredentialFactory = new MyCredentialProvider(cosSign);
			try {
				keyCredentialFactory.fetchNewCredentials();

				// The service address comes from the signature's app id and region, over HTTPS.
				CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
						.setAppidAndRegion(cosSign.getAppId(), cosSign.getRegion())
						.isHttps(true)
						.builder();
				MyCredentialProvider myCredentialProvider = new MyCredentialProvider(cosSign);
				CosXmlService cosXmlService = new CosXmlService(ZiApp.getInstance(), cosXmlServiceConfig, myCredentialProvider);
				// The fully qualified name is needed because another class named PutObjectRequest
				// is imported.
				com.tencent.cos.xml.model.object.PutObjectRequest putObjectRequest =
						new com.tencent.cos.xml.model.object.PutObjectRequest(cosSign.getBucket(), cosPath, srcPath);

				putObjectRequest.setProgressListener(new CosXmlProgressListener() {
					@Override
					public void onProgress(long progress, long max) {
						// Example: 512 of 2048 bytes gives 25.0, logged as 25%.
						float result = (float) progress / max * 100.0F;
						XLog.d("upLoadQCloud", "进度：  " + (int) result + "%");
					}
				});

				// The result arrives on a callback after this method has returned.
				cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
					@Override
					public void onSuccess(CosXmlRequest request, CosXmlResult result) {
						XLog.i("upLoadQCloud", "cosXmlService put onSuccess:" + result.accessUrl);
						XLog.i("upLoadQCloud", "cosXmlService put onSuccess:" + result.httpMessage);
						XLog.i("upLoadQCloud", "cosXmlService put onSuccess:" + result.printResult());

						// remoteUrl is set before the listener runs, so getRemoteUrl already
						// returns the new URL inside onSuccess.
						setRemoteUrl(result.accessUrl);
						if(uploadListener != null){
							uploadListener.onSuccess();
						}
					}

					@Override
					public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
						XLog.w("upLoadQCloud", "cosXmlService put onFail : CosXmlClientException:" + exception);
						XLog.e("upLoadQCloud", "cosXmlService put onFail : CosXmlServiceException:" + serviceException);
						if(uploadListener != null){
							// only one of the two exceptions is set
							uploadListener.onFail(exception != null ? exception.getMessage() : null,
									serviceException != null ? serviceException.getHttpMessage() : null);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				if (uploadListener != null) {
					// Setup failures report the exception message as the first argument and null
					// as the second.
					uploadListener.onFail(e.getMessage(), null);
				}
			}
		}
	}

	public String getCosPath() {
		return cosPath;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}

	public void setAsync(boolean async) {
		this.async = async;
	}

	public static PictureUpLoader create(String pictureAbsolutePath) {
		return new PictureUpLoader(pictureAbsolutePath);
	}

	/**
	 * Example: the prefix "img/" and "/x/a.png" give "img/<uuid>.png"; a later getNewSign still
	 * replaces this key.
	 */
	public static PictureUpLoader create(String pictureAbsolutePath, String prefix) {
		PictureUpLoader upLoader = new PictureUpLoader(pictureAbsolutePath);
		File file = new File(pictureAbsolutePath);
		upLoader.cosPath = prefix + generateObjectName(file);
		return upLoader;
	}

	/**
	 * Keeps the text from the last dot onward as the extension. "a.tar.gz" gives "<uuid>.gz", and
	 * a name with no dot gives just the UUID.
	 */
	private static String generateObjectName(File file) {
		String fileName = file.getName();

		String randomName = UUID.randomUUID().toString();

		int lastIndexOf = fileName.lastIndexOf(".");
		String ext  = "";
		if(lastIndexOf >= 0){
			ext = fileName.substring(lastIndexOf);
		}

		return randomName + ext;
	}

	/**
	 * On failure, the first argument carries the client exception message and the second the
	 * service HTTP message; either may be null.
	 */
	public static interface OnUploadListener{
		void onSuccess();
		void onFail(String errorType, String errorMsg);
	}

	/**
	 * The match is case-sensitive, so "A.JPG" yields "another"; a null path yields an empty
	 * string.
	 */
	private String getImageExt(String path){
		if(path == null){
			return "";
		}

		if(path.endsWith("." + EXT_JPG)){
			return EXT_JPG;
		}else if(path.endsWith("." + EXT_PNG)){
			return EXT_PNG;
		}else{
			XLog.w("WatchDa","Get image ext fail: " + path);
			return "another";
		}
	}

	public static void main(String[] args) {
		SimpleDateFormat ft = new SimpleDateFormat ("YYYYMM", Locale.getDefault());
		String monString = ft.format(new Date());
		System.out.println(monString);
	}

	/**
	 * Builds session credentials only from the fields held in the CosNewSign. The start and expiry
	 * times arrive as strings and are converted to longs before use.
	 */
	public static class MyCredentialProvider extends BasicLifecycleCredentialProvider {

		private CosNewSign newSign;

		public MyCredentialProvider(CosNewSign newSign) {
			this.newSign = newSign;
		}

		@Override
		protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {

			String tmpSecretId = newSign.getSecretId();
			String tmpSecretKey = newSign.getSecretKey();
			String sessionToken = newSign.getSessionToken();
			long expiredTime = StringConverter.STR.toLong(newSign.getExpiredTime());
			long startTime = StringConverter.STR.toLong(newSign.getStartTime());

			return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime);
		}
	}

}
