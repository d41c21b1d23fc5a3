/*
 * Hosts the image-crop screen. onCreate resolves the source path from the intent's data URI, wires
 * up the save, cancel and rotate buttons, shows a loading dialog and starts BitmapLoaderTask on a
 * new thread. That task fills bitmap and posts to handler, a CropHandler that runs on the main
 * thread, shows the image in cropView and continues with crop setup. The static helpers let the
 * package's listener and task classes work on an instance's fields. The saving flag is set by
 * cropAndSave and cleared in saveBitmap's finally block; while it is set, cropAndSave does nothing
 * and CropImageView ignores touches.
 */
package com.elvarix.mobile.view.img;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privebex.base.mobile.android.util.FileUtil;
import com.privebex.base.mobile.android.util.SystemUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.helper.AppHelper;
import com.elvarix.mobile.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片Activity
 *
 */
public class CropImageActivity extends MonitoredActivity {
	/**
	 * 源文件路径
	 */
	String sourcePath;

	/**
	 * 是否正在保存文件
	 */
	boolean saving;

	/**
	 * 是否圆形裁剪
	 */
	boolean circularCrop = false;

	/**
	 * 保存的图片名称
	 */
	public String fileName = "";
	/**
	 * 保存的状态
	 */
	public int resultState = 0;

	/**
	 * handler 里边都是主线程操作
	 */
    Handler handler = new CropHandler(this);
	/**
	 * 上下文环境变量
	 */
	Context context = null;

	/**
	 * These are the msg.what codes that CropHandler switches on. msgCancel equals 2, the code that
	 * shows the bitmap with its zoom reset.
	 */
	static final int msgSuccess = 1, msgFailure = -1, msgCancel = 2;
	/**
	 * 需要裁剪的原图
	 */
	Bitmap bitmap;
	/**
	 * 切图界面
	 */
	CropImageView cropView;
	/**
	 * 提示加载框
	 */
	LoadingDialog loadingDialog;

	/**
	 * 最大尺寸
	 */
	int maxSize = 500;

	private Uri sourceUri;


	/**
	 * Crop rectangle that cropAndSave reads; while it is null, a save request does nothing.
	 */
	CropHighlight cropHighlight;
	/**
	 * 保存按钮
	 */
	private Button saveButton;
	/**
	 * 取消按钮
	 */
	private Button cancelButton;
	/**
	 * 左转按钮
	 */
	private Button leftTurnButton;
	/**
	 * 右转按钮
	 */
	private Button rightTurnButton;
	/**
	 * 左右转按钮外部布局
	 */
	private LinearLayout rotateLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage);
		context = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
		Intent intent = getIntent();
		sourceUri = intent.getData();
		if (sourceUri != null) {
			if (sourceUri.toString().indexOf("file://") >= 0) {
				sourcePath = sourceUri.getPath();
			} else {
				sourcePath = FileUtil.getUriToPath(sourceUri, context);
			}
			AppHelper.captureUri = null;
		}
		saveButton = (Button) findViewById(R.id.crop_saveButton);
		cancelButton = (Button) findViewById(R.id.crop_cancelButton);
		leftTurnButton = (Button)findViewById(R.id.crop_lefttrunButton);
		rightTurnButton = (Button)findViewById(R.id.crop_righttrunButton);
		rotateLayout = (LinearLayout)findViewById(R.id.crop_trunLayout);
		cropView = (CropImageView) findViewById(R.id.crop_image);
		loadingDialog = new LoadingDialog(context);
		cancelButton.setOnClickListener(new CropCancelListener(this));
		saveButton.setOnClickListener(new CropSaveListener(this));
		leftTurnButton.setOnClickListener(new RotateLeftListener(this));
		rightTurnButton.setOnClickListener(new RotateRightListener(this));
		// The dialog has to exist before the loader posts its result, because every CropHandler
		// branch dismisses it.
		loadingDialog.show();

		// loadTask is set by a field initializer, so it is already assigned when onCreate runs.
		new Thread(loadTask).start();
	}



	/**
	 * Writes bmp as a JPEG at quality 80 into AppHelper.imageCacheDir under a temp_ name with a
	 * timestamp, and returns only the file name. It returns an empty string when writing throws or
	 * memory runs out. The directory and name are joined directly, so imageCacheDir must end with
	 * a separator.
	 */
	private String saveBitmap(Bitmap bmp) {
		// 图像保存到本地
		String imgName = "temp_" + SystemUtil.getNowMMddHHmmssFF() + ".jpg";
		String imgPath = AppHelper.imageCacheDir;
		File pathFile = new File(imgPath);
		File imgFile = new File(imgPath + imgName);

		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		// A createNewFile failure is only logged; the stream opened below is what decides whether
		// an empty string is returned.
		if (!imgFile.exists()) {
			try {
				imgFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imgFile);

			bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return "";
		} finally {
			// saving is cleared on every outcome, so a later crop request can proceed.
			saving = false;
			if (fos != null) {
				try {
					// This second close covers the case where compress or flush threw before the
					// close in the try block.
					fos.close();
				} catch (IOException e) {
				}
			}
		}

		return imgName;
	}

	/**
	 * 按指定角度旋转原图
	 */
	static void rotateBitmap(CropImageActivity activity, int degrees) {
		// Replaces activity.bitmap with a rotated copy, so a 90-degree turn makes a 400x300 bitmap
		// 300x400. cropView is not touched here, so the caller has to redisplay the result.
		if (activity.bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			int width = activity.bitmap.getWidth();
			int height = activity.bitmap.getHeight();
			activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, width, height, matrix, true);
		}
	}

	/**
	 * Static bridge that lets package classes reach the private instance method.
	 */
	static String saveBitmap(CropImageActivity activity, Bitmap bmp) {
		return activity.saveBitmap(bmp);
	}

	/**
	 * 显示原图并初始化裁剪框
	 */
	static void showCropSetup(CropImageActivity activity) {
		// Same steps as CropHandler's msgSuccess branch, without dismissing the loading dialog.
		activity.cropView.setImage(activity.bitmap, false);
		ProgressRunner.show(activity, "请稍候...", new CropSetupTask(activity), activity.handler);
	}

	/**
	 * 以失败状态返回原来的页面
	 */
	static void finishWithFailure(CropImageActivity activity) {
		// Result code 85 with state 0 and an empty fileName matches what CropHandler sends when
		// loading fails.
		Intent intent = new Intent();
		intent.putExtra("state", 0);
		intent.putExtra("fileName", "");
		activity.setResult(85, intent);
		activity.finish();
	}

	/**
	 * 按裁剪框裁剪原图，并返回数据或保存到文件
	 */
	static void cropAndSave(CropImageActivity activity) {
		if (!activity.saving && activity.cropHighlight != null) {
			activity.saving = true;
			CropHighlight highlight = activity.cropHighlight;
			// cropRect serves as the source rectangle in the bitmap's own coordinates, and its
			// float edges are truncated, so a left edge of 10.7 becomes 10.
			Rect srcRect = new Rect((int) highlight.cropRect.left, (int) highlight.cropRect.top,
					(int) highlight.cropRect.right, (int) highlight.cropRect.bottom);
			int width = srcRect.width();
			int height = srcRect.height();
			Bitmap cropped = Bitmap.createBitmap(width, height,
					activity.circularCrop ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(cropped);
			Rect dstRect = new Rect(0, 0, width, height);
			canvas.drawBitmap(activity.bitmap, srcRect, dstRect, null);
			if (activity.circularCrop) {
				// 清除圆形以外的区域
				Canvas circleCanvas = new Canvas(cropped);
				Path path = new Path();
				// The radius is half the width whatever the height is, so a 200x100 crop gets a
				// circle that reaches 50 pixels past its top and bottom edges.
				path.addCircle(width / 2.0F, height / 2.0F, width / 2.0F, Path.Direction.CW);
				// DIFFERENCE limits drawing to the area outside the circle, so the CLEAR fill
				// erases only that area.
				circleCanvas.clipPath(path, Region.Op.DIFFERENCE);
				circleCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			}
			Bundle extras = activity.getIntent().getExtras();
			// The inline path is taken when the launching intent carries a data parcelable or
			// return-data set to true; result code -1 equals Activity.RESULT_OK.
			if (extras != null && (extras.getParcelable("data") != null || extras.getBoolean("return-data"))) {
				Bundle result = new Bundle();
				result.putParcelable("data", cropped);
				activity.setResult(-1, new Intent().setAction("inline-data").putExtras(result));
				activity.finish();
			} else {
				// Otherwise the save runs under ProgressRunner, and saving stays true until
				// saveBitmap's finally block clears it.
				ProgressRunner.show(activity, "正在保存照片...", new SaveBitmapTask(activity, cropped), activity.handler);
			}
		}
	}

	private Runnable loadTask = new BitmapLoaderTask(this);

	Runnable saveTask = new SaveTask(this);
}
