/*
 * Runs one network request off the UI thread and posts the resulting string to a Handler,
 * optionally showing a modal spinner meanwhile. doInBackground passes the first execute argument,
 * with the stored list, method and timeout, to ZXBHttpParam.getStringData. It brackets that call
 * with show and dismiss progress codes, which onProgressUpdate turns into dialog actions on the UI
 * thread. Failures are folded into the returned string, which onPostExecute posts as a
 * HANDLER_MSG_WHAT_NET_RESULT message.
 */
package com.valtavel.sdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

import com.valtavel.sdk.constants.ZXBConstants;

public class ZXBAsyncTask extends AsyncTask<String, Integer, String> {
    private List mList;
    private String method;
    private Handler handler;
    private Context context;
    private ProgressDialog mLoadDialog;
    private int overTime = 0;

    /**
     * Builds a non-cancelable spinner showing value; context must be an Activity because
     * onProgressUpdate casts it.
     */
    public ZXBAsyncTask(Context context, Handler handler, List list, String value, String method, int overTime) {
        this.handler = handler;
        this.mList = list;
        this.method = method;
        this.context = context;
        this.overTime = overTime;
        initDialog(value);
    }

    /**
     * Leaves context and mLoadDialog null; onProgressUpdate's null check then skips the dialog
     * before the Activity cast runs.
     */
    public ZXBAsyncTask(Handler handler, List list, String method, int overTime) {
        this.handler = handler;
        this.mList = list;
        this.method = method;
        this.overTime = overTime;
    }

    private void initDialog(String value) {
        mLoadDialog = new ProgressDialog(context,
                ZXBResourceUtil.getStyleId(context, "zxb_dialog_style"));
        mLoadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoadDialog.setMessage(value);
        mLoadDialog.setCancelable(false);
    }

    @Override
    protected String doInBackground(String... params) {
        // A timeout yields this literal, and other I/O failures yield an IOException: prefix plus
        // the exception text; on success the result is whatever getStringData returns.
        String val = "ConnectTimeoutException";
        // 更新进度
        publishProgress(ZXBConstants.ASYNCTASK_DIALOG_SHOW);
        try {
            ZXBHttpParam param = new ZXBHttpParam();

            val = param.getStringData(params[0], mList, method, overTime);
        } catch (ConnectTimeoutException e) {
            val = "ConnectTimeoutException";
        } catch (IOException e) {
            val = "IOException:" + e.toString();
        }
        publishProgress(ZXBConstants.ASYNCTASK_DIALOG_DISMISS);
        return val;
    }

    @Override
    protected void onPostExecute(String result) {
        // Success and error strings alike reach the UI thread as the network result; receivers
        // tell them apart by content.
        handler.sendMessage(Message.obtain(handler,
                ZXBConstants.HANDLER_MSG_WHAT_NET_RESULT, result));

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        switch (values[0]) {
            case ZXBConstants.ASYNCTASK_DIALOG_DISMISS:// 关闭
                if (mLoadDialog != null
                        && !((Activity) context).isFinishing()
                        && mLoadDialog.isShowing()) {
                    mLoadDialog.dismiss();
                }
                break;
            case ZXBConstants.ASYNCTASK_DIALOG_SHOW:// 打开
                if (mLoadDialog != null
                        && !((Activity) context).isFinishing()
                        && !mLoadDialog.isShowing()) {
                    mLoadDialog.show();
                }
                break;

            default:
                break;
        }
    }

}
