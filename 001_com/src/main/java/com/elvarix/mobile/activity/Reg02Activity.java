/*
 * Collects the identity part of a registration: real name, ID number, the zhengNo value, three
 * cropped photos and a province, city and district address. Every value goes into the shared
 * AppHelper.userInfo object that the other registration steps also read. The three address
 * spinners are filled from a local SQLite database in a cascade: choosing a province loads its
 * cities, and choosing a city loads its districts, each choice storing its code and name in
 * userInfo. Tapping a photo records its slot in photoSlot and opens a picker; the picked image
 * goes through CropImageActivity and comes back as a file name shown in that slot. Submit
 * validates the form and moves on to step three, while Back returns to step one.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.privebex.base.mobile.android.util.SystemUtil;
import com.elvarix.mobile.BaseActivity;
import com.elvarix.mobile.R;
import com.elvarix.mobile.helper.AppHelper;
import com.elvarix.mobile.helper.adapter.DbHelper;
import com.elvarix.mobile.helper.adapter.ItemAdapter;
import com.elvarix.mobile.helper.adapter.ListItem;
import com.elvarix.mobile.model.SettlementDetail;
import com.elvarix.mobile.view.LoadingDialog;
import com.elvarix.mobile.view.img.CropImageActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册流程第二步 身份验证
 */
public class Reg02Activity extends BaseActivity {
	/** 顶部布局 */
	private RelativeLayout topLayout;
	/** 返回按钮 */
	private Button backButton;
	/** 手机号码文本 **/
	private TextView phoneText;
	/** 真实姓名编辑框 **/
	EditText realNameEdit;
	/** 身份证编辑框 **/
	EditText idNumberEdit;
	/** 征号编辑框 **/
	EditText zhengNoEdit;
	/** 照片01 */
	private ImageView photoImage1;
	/** 照片02 */
	private ImageView photoImage2;
	/** 照片03 */
	private ImageView photoImage3;
	/** 提交按钮 */
	private Button submitButton;
	/** 进度条对话框 */
	LoadingDialog loadingDialog;
	/** 传入的用户信息 */
	SettlementDetail userInfo;
	/**
	 * Reassigned by each load method and closed again before that method returns, so the database
	 * is only open for the length of one query.
	 */
	private DbHelper dbHelper;
	private SQLiteDatabase database;
	// 下拉列表框
	private Spinner provinceSpinner = null;
	/**
	 * The city and district spinners get their lists only after a selection in the spinner above
	 * them, through loadCities and loadDistricts.
	 */
	private Spinner citySpinner = null;
	private Spinner districtSpinner = null;
	//选择照片的种类
	int photoSlot=1;
	//地址编辑框
	EditText addressEdit;
	
	 //以下字符串用于存储提交时读取的表单内容
	   String realName;
	   String idNumber;
	   String zhengNo;
	 
	/**
	 * 加载省份城市信息
	 */
	private void loadProvinces() {
		// A fresh helper is opened on every call, and its handle overwrites whatever an earlier
		// load left in the database field.
		dbHelper = new DbHelper(this);
		dbHelper.openDatabase();
		database = dbHelper.getDatabase();

		List<ListItem> list = new ArrayList<ListItem>();
		try {
			String sqlCode = "select * from province";
			// The query has no filter, so every province row in the table becomes one spinner
			// item, in the order the cursor returns them.
			Cursor c = database.rawQuery(sqlCode, null);
			c.moveToFirst();
			// The loop stops on the last row without reading it, so that row is read after the
			// loop; with three rows, the loop adds rows 0 and 1 and the code below adds row 2. If
			// the query returns no rows, reading the current row throws and the empty catch below
			// leaves the list empty.
			while (!c.isLast()) {
				String code = c.getString(c.getColumnIndex("code"));
				// The name is stored as GBK-encoded bytes in the third column, so it is decoded
				// explicitly instead of being read with getString.
				String name = new String(c.getBlob(2), "gbk");
				ListItem li = new ListItem();
				li.setName(name);
				li.setValue(code);
				list.add(li);
				c.moveToNext();
			}
			String code = c.getString(c.getColumnIndex("code"));
			String name = new String(c.getBlob(2), "gbk");
			ListItem li = new ListItem();
			li.setName(name);
			li.setValue(code);
			list.add(li);
			c.close();

		} catch (Exception ex) {

		}
		dbHelper.close();
		database.close();
		// 为下拉框绑定数据
		ItemAdapter adapter = new ItemAdapter(this, list);
		provinceSpinner.setAdapter(adapter);
		provinceSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> p, View v,
							int arg2, long arg3) {

						// The item is the ListItem built above, so getValue is the province code
						// and getName is the decoded name; the same code then filters the city
						// query.
						ListItem li=(ListItem) p.getItemAtPosition(arg2);					
					   userInfo.setProvinceCode(li.getValue());
						userInfo.setProvinceName(li.getName());						
						loadCities(li.getValue());
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

	}
	 /**
     * 获取照片后调用裁剪图片
     * @param uri : 照片地址 
     */
    private void cropPhoto(Uri uri)
    {
    	// Request code 85 is the one onActivityResult treats as a finished crop.
    	Intent intent = new Intent(context, CropImageActivity.class);
    	intent.setData(uri);
    	startActivityForResult(intent, 85);
    }
	/**
	 * Follows the same reading pattern as loadProvinces, limited to cities whose pcode equals the
	 * chosen province code; a city choice stores the city in userInfo and calls loadDistricts.
	 */
	public final void loadCities(String pCode){
		dbHelper = new DbHelper(this);
		dbHelper.openDatabase();
		database = dbHelper.getDatabase();

		List<ListItem> list = new ArrayList<ListItem>();
		try {
			String sqlCode = "select * from city where pcode=?";
			// The parent code is bound as a query argument rather than joined into the SQL text.
			Cursor c = database.rawQuery(sqlCode, new String[] { pCode });
			c.moveToFirst();
			while (!c.isLast()) {
				String code = c.getString(c.getColumnIndex("code"));
				String name = new String(c.getBlob(2), "gbk");
				ListItem li = new ListItem();
				li.setName(name);
				li.setValue(code);
				list.add(li);
				c.moveToNext();
			}
			String code = c.getString(c.getColumnIndex("code"));
			String name = new String(c.getBlob(2), "gbk");
			ListItem li = new ListItem();
			li.setName(name);
			li.setValue(code);
			list.add(li);
			c.close();

		} catch (Exception ex) {

		}
		dbHelper.close();
		database.close();
		// 为下拉框绑定数据
		ItemAdapter adapter = new ItemAdapter(this, list);
		citySpinner.setAdapter(adapter);
		citySpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> p, View v,
							int arg2, long arg3) {

						// A city choice replaces both the list and the listener of the district
						// spinner through loadDistricts, so the districts shown belong to the last
						// chosen city.
						ListItem li=(ListItem) p.getItemAtPosition(arg2);					
					    userInfo.setCityCode(li.getValue());
						userInfo.setCityName(li.getName());
						loadDistricts(li.getValue());
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	/**
	 * Last level of the cascade: it loads districts whose pcode is the chosen city code, and a
	 * choice only writes the district code and name, with nothing loaded below it.
	 */
	public final void loadDistricts(String pCode){
		dbHelper = new DbHelper(this);
		dbHelper.openDatabase();
		database = dbHelper.getDatabase();

		List<ListItem> list = new ArrayList<ListItem>();
		try {
			String sqlCode = "select * from district where pcode=?";
			Cursor c = database.rawQuery(sqlCode, new String[] { pCode });
			c.moveToFirst();
			while (!c.isLast()) {
				String code = c.getString(c.getColumnIndex("code"));
				String name = new String(c.getBlob(2), "gbk");
				ListItem li = new ListItem();
				li.setName(name);
				li.setValue(code);
				list.add(li);
				c.moveToNext();
			}
			String code = c.getString(c.getColumnIndex("code"));
			String name = new String(c.getBlob(2), "gbk");
			ListItem li = new ListItem();
			li.setName(name);
			li.setValue(code);
			list.add(li);
			c.close();

		} catch (Exception ex) {

		}
		dbHelper.close();
		database.close();
		// 为下拉框绑定数据
		ItemAdapter adapter = new ItemAdapter(this, list);
		districtSpinner.setAdapter(adapter);
		districtSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> p, View v,
							int arg2, long arg3) {

						ListItem li=(ListItem) p.getItemAtPosition(arg2);					
					    userInfo.setDistrictCode(li.getValue());
						userInfo.setDistrictName(li.getName());
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	
	}
	
	/**
	 * activity回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, camera or crop only closes the loading dialog; photoSlot and the
		// three images stay as they were.
		if (resultCode == RESULT_CANCELED)
			loadingDialog.dismiss();
		else {
			switch (requestCode) {
			// 從相冊取照片后處理
			case 2:
				if(data != null)
					cropPhoto(data.getData());
				else FaceUtil.toast(context, getString(R.string.selectPhotoFailure));
				loadingDialog.dismiss();
				break;
			// 從照相機取照片后處理
			case 1:
				// The camera result is not read from the intent; the crop uses whatever Uri
				// AppHelper.captureUri holds at this moment.
				cropPhoto(AppHelper.captureUri);
				loadingDialog.dismiss();
				break;
				// 圖片剪裁后處理
			case 85:
				if(data != null) 
				{
					// A state of 1 means the crop saved fileName under AppHelper.imageCacheDir. A
					// state of 0 is reported as no photo selected, and any other value is reported
					// as a save failure.
					int state 		= data.getIntExtra("state", 0);
					String fileName = data.getStringExtra("fileName");
					if(state == 1) 
					{
						// photoSlot was set by the click handler of the tapped image, so the
						// result returns to that image. For example, after a tap on the second
						// image photoSlot is 2, and the file name goes to photo2 and to the tag of
						// photoImage2.
						if (photoSlot==1){							
								photoImage1.setImageBitmap(BitmapFactory
										.decodeFile(AppHelper.imageCacheDir
												+ fileName));
							    userInfo.setPhoto1(fileName);
							    // The submit check reads this tag, not the bitmap, to decide
							    // whether the photo is present.
							    photoImage1.setTag(fileName);
							 							
						}else if (photoSlot==2){
							photoImage2.setImageBitmap(BitmapFactory
									.decodeFile(AppHelper.imageCacheDir
											+ fileName));
							userInfo.setPhoto2(fileName);
							photoImage2.setTag(fileName);
						}else if (photoSlot==3){
							photoImage3.setImageBitmap(BitmapFactory
									.decodeFile(AppHelper.imageCacheDir
											+ fileName));
							userInfo.setPhoto3(fileName);
							photoImage3.setTag(fileName);
						}
					
					}
					else if(state == 0) 
						FaceUtil.toast(context, getString(R.string.noSelectPhoto));
					else FaceUtil.toast(context, getString(R.string.saveImageFailure));
				}
				else FaceUtil.toast(context, getString(R.string.selectPhotoFailure));
				break;
			}
		}						
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
	    setContentView(R.layout.reg02);
		// userInfo is shared through AppHelper, so edits made here are what the later steps read;
		// without it the step shows a toast and closes itself.
		userInfo=AppHelper.userInfo;
		if(userInfo!= null){
			//得到控件
			topLayout      = (RelativeLayout) findViewById(R.id.reginfo_topLayout);
			backButton     = (Button) findViewById(R.id.reginfo_backButton);
			phoneText = (TextView) findViewById(R.id.reginfo_phoneText);			
			realNameEdit  = (EditText) findViewById(R.id.reginfo_realnameEdit);
			idNumberEdit = (EditText) findViewById(R.id.reginfo_daiidEdit);
			zhengNoEdit = (EditText) findViewById(R.id.reginfo_zhengnoEdit);
			photoImage1 = (ImageView) findViewById(R.id.reginfo_img01);
			photoImage2 = (ImageView) findViewById(R.id.reginfo_img02);
			photoImage3 = (ImageView) findViewById(R.id.reginfo_img03);
			submitButton   = (Button) findViewById(R.id.submitButton);
			addressEdit   = (EditText) findViewById(R.id.reginfo_addressEdit);
			provinceSpinner = (Spinner) findViewById(R.id.reginfo_spinner1);
			citySpinner =   (Spinner) findViewById(R.id.reginfo_spinner2);
			districtSpinner = (Spinner) findViewById(R.id.reginfo_spinner3);
			// 設置標題
			provinceSpinner.setPrompt("选择省份");
			citySpinner.setPrompt("选择城市");		
			districtSpinner.setPrompt("选择地区");
		    loadingDialog		= new LoadingDialog(context);
			//设置顶部背景图
			topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
			//以图片高度设置布局最小高
			topLayout.setMinimumHeight(getResources().getDrawable(R.drawable.zxb_topbar_bgcell).getIntrinsicHeight());
			// 设置默认的值
			phoneText.setText(userInfo.getPhone());
			realNameEdit.setText(userInfo.getRealName());
			idNumberEdit.setText(userInfo.getIdNumber());
			zhengNoEdit.setText(userInfo.getZhengNo());
			// A bitmap is decoded only when a file name was saved earlier, but the tag is set
			// either way, so the submit check sees null or empty for a missing photo.
			if(!SystemUtil.NullToString(userInfo.getPhoto1()).equals(""))
				photoImage1.setImageBitmap(BitmapFactory
					.decodeFile(AppHelper.imageCacheDir
							+ userInfo.getPhoto1()));	
			photoImage1.setTag(userInfo.getPhoto1());
			
			if(!SystemUtil.NullToString(userInfo.getPhoto2()).equals(""))
				photoImage2.setImageBitmap(BitmapFactory
					.decodeFile(AppHelper.imageCacheDir
							+ userInfo.getPhoto2()));	
			photoImage2.setTag(userInfo.getPhoto2());
			
			if(!SystemUtil.NullToString(userInfo.getPhoto3()).equals(""))
				photoImage3.setImageBitmap(BitmapFactory
					.decodeFile(AppHelper.imageCacheDir
							+ userInfo.getPhoto3()));	
			photoImage3.setTag(userInfo.getPhoto3());
			
			addressEdit.setText(SystemUtil.NullToString(userInfo.getAddress()));
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//返回个人开户信息第一页
					startActivity(new Intent(context, Reg01Activity.class));
					finish();
				}
			});
			//选择照片之前的处理
			photoImage1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//排除重复点击
					if(loadingDialog.isShowing())
				    	return ;
				    //显示进度条
				    loadingDialog.setMessage(context.getString(R.string.loading));
				    // The next crop result fills the slot named here, so the field is set before
				    // the picker opens.
				    photoSlot=1;
				    AppHelper.showPhotoPicker(Reg02Activity.this);
				}
			});
			//选择照片之前的处理
			photoImage2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//排除重复点击
					if(loadingDialog.isShowing())
				    	return ;
				    //显示进度条
				    loadingDialog.setMessage(context.getString(R.string.loading));
				    photoSlot=2;
				    AppHelper.showPhotoPicker(Reg02Activity.this);
				}
			});	
			//选择照片之前的处理
			photoImage3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//排除重复点击
					if(loadingDialog.isShowing())
				    	return ;
				    //显示进度条
				    loadingDialog.setMessage(context.getString(R.string.loading));
				    photoSlot=3;
				    AppHelper.showPhotoPicker(Reg02Activity.this);
				}
			});	
			// 提交按钮事件
			submitButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//排除重复点击
					if(loadingDialog.isShowing())
				    	return;
					// Values are trimmed before the checks, so input made only of whitespace
					// counts as empty.
					realName = SystemUtil.NullToString(realNameEdit.getText()
							.toString().trim());
					idNumber = SystemUtil.NullToString(idNumberEdit.getText()
							.toString().trim());
					zhengNo = SystemUtil.NullToString(zhengNoEdit.getText()
							.toString().trim());
					
					//判断是否选择了地址
					if(userInfo.getProvinceCode().equals("0")){
						FaceUtil.toast(context, "请选择正确的省份");
						return;
					};
					//判段地址字数
					if(SystemUtil.NullToString(addressEdit.getText()).length()> 32){
						FaceUtil.toast(context, "你的地址不能大于32个字符");
						return;
					}			
						//判断身份证号码	
					String strResult = IdDiscriminator.idCardValidate(idNumber);
					// The checks stop at the first failure, in this order: name, ID number, the
					// three photo tags, then province, city and district codes (a code of "0"
					// counts as none chosen), then address, then the ID result. The province check
					// above runs even before the length check.
					if (realName.equals("")) {
						FaceUtil.toast(context, "真实名字不能为空");
						return;
					} else if (idNumber.equals("")) {
						FaceUtil.toast(context, "身份证号不能为空");
						return;
					} else if (photoImage1==null || SystemUtil.NullToString(photoImage1.getTag()).equals("")) {
						FaceUtil.toast(context, "照片正面不能为空");
						return;
					} else if (photoImage2==null || SystemUtil.NullToString(photoImage2.getTag()).equals("")) {
						FaceUtil.toast(context, "身份证正面不能为空");
						return;
					} else if (photoImage3==null || SystemUtil.NullToString(photoImage3.getTag()).equals("")) {
						FaceUtil.toast(context, "身份证反面不能为空");
						return;
					} else if (userInfo.getProvinceCode().equals("0")) {
						FaceUtil.toast(context, "请选择省份");
						return;
					} else if (userInfo.getCityCode().equals("0")) {
						FaceUtil.toast(context, "请选择城市");
						return;
					} else if (userInfo.getDistrictCode().equals("0")) {
						FaceUtil.toast(context, "请选择地区");
						return;
					}
						
					else if (addressEdit.getText().toString().trim().equals("")) {
						FaceUtil.toast(context, "请填写详细地址");
						return;
					}
				
					else if (!strResult.equals("")) {
						FaceUtil.toast(context, "身份证号码是：" + strResult);
						return;
					}
					
					else {											
						// userInfo is written only after every check passes, so a rejected form
						// leaves the stored name, ID, zhengNo and address unchanged.
						userInfo.setRealName(realName);
						userInfo.setIdNumber(idNumber);
						userInfo.setZhengNo(zhengNo);						
						userInfo.setAddress(SystemUtil.NullToString(addressEdit.getText()));
						startActivity(new Intent(context, Reg03Activity.class));
						Reg02Activity.this.finish();
					}
				}
			});
			// Called last, once userInfo and the listeners are in place, because the spinner
			// listeners write into userInfo.
			loadProvinces();
		}else{
			FaceUtil.toast(context, "传递参数失败");
			Reg02Activity.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	  
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//排除Back按键
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			//返回个人开户信息第一页
			startActivity(new Intent(context, Reg01Activity.class));
			finish();
		}	
		// Returns true for every key, so no key reaches the default handling; Back instead reopens
		// step one.
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//友盟页面统计
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		//友盟页面统计
		MobclickAgent.onResume(this);
	}
}
