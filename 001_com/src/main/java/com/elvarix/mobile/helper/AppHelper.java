/*
 * Holds process-wide static state and helpers shared by the app's screens. Mutable fields carry
 * login, payment and transaction-query values between activities, and clearLogin resets part of
 * them along with the stored user name. For a photo, showPhotoPicker calls takePhoto or pickImage,
 * which launch system activities with request codes 1 and 2. The calling activity's result handler
 * then finds the camera file through captureUri. saveUsername and loadUsername pair DES encoding
 * with shared preferences, and the remaining methods are small parsing, formatting and validation
 * utilities.
 */
package com.elvarix.mobile.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;

import com.privebex.base.mobile.android.util.DesUtil;
import com.privebex.base.mobile.android.util.FaceUtil;
import com.privebex.base.mobile.android.util.FileUtil;
import com.privebex.base.mobile.android.util.SystemUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.constants.Constants;
import com.elvarix.mobile.model.SettlementDetail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppHelper {

  public static boolean exitRequested = false;
  public static boolean enabled = true;
  public static SettlementDetail userInfo;

  public static final String appRootDir = Environment
      .getExternalStorageDirectory().getPath() + "/吉祥宝/";

  public static final String imageCacheDir = appRootDir + "imageCache/";

  public static final String teamCacheDir = appRootDir + "teamCache/";

  public static int thumbWidth = 72;

  public static int thumbHeight = 72;

  public static int previewWidth = 60;

  public static int previewHeight = 60;

  public static boolean transQueryChanged = false;

  public static boolean tokenRefreshed = false;

  public static boolean tixianLoaded = false;

  /**
   * Null until assigned, while clearLogin sets it to an empty string, so readers may see either.
   */
  public static String payPhone;

  public static String payCommodityName;

  public static String transQueryStartDate = "";

  public static String transQueryEndDate = "";

  public static String companyPhone = "";

  /**
   * takePhoto writes this just before the camera starts, and it keeps pointing at the last capture
   * file; the camera writes the photo to this location, so the handler for request code 1 reads
   * it.
   */
  public static Uri captureUri;

  /**
   * Math.random gives [0, 1); draws below 0.1 are lifted into [0.1, 0.2), so the product with 10^6
   * lies in 100000..999999. Example: 0.05 becomes 0.15 and yields 150000, and 0.7312 yields
   * 731200.
   */
  private static int randomSixDigits() {
    double temp = Math.random();
    // 因后面有*10 所以如果是<0.1的数就要+一下避免得出小于100000的结果
    if (temp < 0.1) {
      temp += 0.1;
    }
    int base = 1;
    // 此循环服务于上面提到的*10*10*...，循环的次数即为生产的数的位数
    for (int i = 0; i < 6; i++)
      base *= 10;
    return (int) (temp * base);
  }

  /**
   * Builds a 12-character name from the time as HHmmss followed by six random digits: 09:05:03
   * with 482913 gives "090503482913". Names made within the same second differ only in the random
   * part.
   */
  public static String generateUniqueName() {
    // 获取当前系统时间
    Date now = new Date();
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
    String datetime = format.format(now);
    // 取后6位（时分秒）
    datetime = datetime.substring(8, datetime.length());
    // 获取6位随机数
    String random = randomSixDigits() + "";

    return datetime + random;
  }

  /**
   * Asks for the photo's source: the camera (takePhoto) or the gallery (pickImage).
   */
  public static void showPhotoPicker(final Activity activity) {
    String[] items = activity.getResources().getStringArray(R.array.selectPhotoArray);
    new AlertDialog.Builder(activity).setTitle(R.string.selectPhoto)
        .setItems(items, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Index 0 of selectPhotoArray opens the camera and any other index opens the gallery;
            // the camera runs only when FileUtil.isCard() is true, otherwise a toast is shown.
            if (which == 0) {
              if (FileUtil.isCard()) {
                takePhoto(activity);
              } else {
                FaceUtil.toast(activity, activity.getString(R.string.selectPhotoFailure));
              }
            } else {
              pickImage(activity);
            }
          }
        }).show();
  }

  /**
   * The text that a server task hands to its handler in the message.
   */
  public static String getMessageText(Message msg) {
    return SystemUtil.NullToString(msg.obj);
  }

  /**
   * The context must be an Activity because it is cast for startActivityForResult. The output file
   * is temp_<millis>.jpg in imageCacheDir, and the directory is created first so the camera has a
   * place to write.
   */
  public static void takePhoto(Context context) {
    // 用于调起系统相机的意图
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

    // 生成临时文件名
    String fileName = "temp_" + new Date().getTime() + ".jpg";

    // 创建图片缓存目录及文件对象
    File fileDir = new File(AppHelper.imageCacheDir);
    if (!fileDir.exists()) {
      fileDir.mkdirs();
    }
    File file = new File(fileDir, fileName);

    // 生成文件的URI对象，保存在全局变量中
    captureUri = Uri.fromFile(file);

    // 将生成的URI对象作为输出位置添加到意图中
    intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);

    // 启动相机程序
    ((Activity) context).startActivityForResult(intent, 1);
  }

  /**
   * Uses request code 2, distinct from the camera's 1, so the result handler can tell them apart;
   * the context must be an Activity.
   */
  public static void pickImage(Context context) {
    // 跳转另一个activity来选取图片文件
    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
    photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    ((Activity) context).startActivityForResult(photoPickerIntent, 2);
  }

  /**
   * Reads an application meta-data value from the manifest. It returns an empty string when the
   * package lookup fails, and Bundle.getString returns null for a missing key.
   */
  public static String getMetaData(Activity activity, String key) {
    String result = "";
    try {
      PackageManager packageManager = activity.getPackageManager();
      ApplicationInfo ai = packageManager.getApplicationInfo(
          activity.getPackageName(), PackageManager.GET_META_DATA);
      Bundle metaData = ai.metaData;
      result = metaData.getString(key);
    } catch (NameNotFoundException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Parses yyyy-MM-dd text; null, empty and unparseable input all give null.
   */
  private static Date parseDate(String str) {
    if (str == null || str.equals(""))
      return null;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    try {
      return sdf.parse(str);
    } catch (ParseException e) {
      System.out.println("字符串转换成日期格式错误：" + e.getMessage());
      return null;
    }
  }

  /**
   * True when two falls on or after one. If either string fails to parse, compareTo throws on the
   * null, the exception is swallowed and the default true is returned.
   */
  public static boolean isDateOnOrAfter(String one, String two) {
    boolean result = true;
    try {
      Date date1 = parseDate(one);
      Date date2 = parseDate(two);
      result = (date2.compareTo(date1) >= 0);
    } catch (Exception e) {
    }
    return result;
  }

  /**
   * Keeps at most 8 characters and marks a cut with two dots: "ABCDEFGHIJ" becomes "ABCDEFGH..",
   * and "ABCDEFGH" comes back unchanged.
   */
  public static String abbreviate(String data) {
    String result = SystemUtil.NullToString(data);
    if (result.length() > 8) {
      result = result.substring(0, 8);
      result = result + "..";
    }
    return result;
  }

  /**
   * The preference file, key, R.string.local_key and Constants.DES_IV must match loadUsername and
   * clearLogin, or the stored name cannot be read back or cleared.
   */
  public static void saveUsername(Context context, String phone) {
    String key = context.getString(R.string.local_key);
    String spName = "local_sp";
    String spKey = "local_username";
    try {
      String value = DesUtil.encode(key, Constants.DES_IV, phone);
      SystemUtil.saveShared(context, spName, spKey, value);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the whole file into one array sized by file.length() and passes it to FileDigest;
   * returns an empty string if opening or reading fails.
   */
  public static String readFileDigest(File file) {
    try {
      FileInputStream inputStream = new FileInputStream(file);
      byte[] bytes = new byte[(int) file.length()];
      inputStream.read(bytes);
      inputStream.close();

      return FileDigest.digest(bytes);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Only the stored name, the company phone, the pending payment's name and phone and the two flags
   * are reset. The transaction query's dates and userInfo keep their values.
   */
  public static void clearLogin(Context context) {
    String preKey = "local_sp";
    String key = "local_username";
    SystemUtil.saveShared(context, preKey, key, "");
    companyPhone = "";
    AppHelper.payCommodityName = "";
    AppHelper.payPhone = "";
    AppHelper.transQueryChanged = false;
    AppHelper.tixianLoaded = false;
  }

  public static String loadUsername(Context context) {
    String preKey = "local_sp";
    String key = "local_username";
    String value = SystemUtil.getSharedValueToString(context, preKey, key);
    String appKey = context.getString(R.string.local_key);
    value = SystemUtil.NullToString(DesUtil.decodeValue(appKey,
        Constants.DES_IV, value));
    return value;
  }

  /**
   * Matches numbers that start with 13 plus any digit, 15 plus a digit other than 4, or 18 plus 0
   * or 5 to 9, followed by eight digits; "13812345678" matches and "15412345678" does not.
   */
  public static boolean isValidPhone(String phone) {
    try {
      // 验证手机号
      Pattern pattern = Pattern
          .compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
      Matcher matcher = pattern.matcher(phone);
      return matcher.matches();
    } catch (Exception e) {
      return false;
    }
  }
}
