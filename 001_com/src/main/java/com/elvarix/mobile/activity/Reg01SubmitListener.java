/*
 * Handles Next on the bind-phone step. The password field, which is held in activity.phone, must
 * be non-empty, at least 6 characters long and equal to its repeat, and the entered code must
 * equal activity.code. Only when all of these pass are the code and password written to
 * AppHelper.userInfo and Reg02Activity started in place of this screen.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.helper.AppHelper;

/**
 * 绑定手机号码Next按钮的onClick监听处理类
 * 
 */
final class Reg01SubmitListener implements View.OnClickListener 
{
	final Reg01Activity activity;
	
	Reg01SubmitListener(Reg01Activity activity) 
	{
		this.activity = activity;
	}

	public final void onClick(View v) 
	{
		String getCode = activity.codeEdit.getText().toString().trim();
		activity.phone = activity.passwordEdit.getText().toString().trim();
		String password2 = activity.repasswordEdit.getText().toString().trim();
		
		// Length is measured after trimming, so "  12345 " counts as 5 and is rejected. Each
		// failed check shows exactly one toast and stops there.
		int len = activity.phone.length();
		if (len > 0) {
			if (len < 6) {
				FaceUtil.toast(activity.context, "用户的登录密码至少6位以上！");
			} else {
				if (activity.phone.equals(password2)) {
					if (getCode.equals(activity.code)) {
						AppHelper.userInfo.setVerifyCode(activity.code);
						AppHelper.userInfo.setPassword(activity.phone);
						Intent intent = new Intent(activity.context, Reg02Activity.class);
						activity.startActivity(intent);
						activity.finish();
					} else {
						FaceUtil.toast(activity.context, "您输入的手机验证码不正确！");
					}
				} else {
					FaceUtil.toast(activity.context, "两次输入的密码不一致！");
				}
			}
		} else {
			FaceUtil.toast(activity.context, "请输入用户的登录密码！");
		}
	}
}
