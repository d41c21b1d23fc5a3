/*
 * Builds and plays a step-by-step card-reader guide animation from a fixed set of ImageViews,
 * which are inflated from a layout resource into this FrameLayout. initViews must run first. It
 * inflates the layout, sets the height to 0.66 of the width and looks up every child image. It
 * then sizes and places the images from the view's width, picks their backgrounds and hides them
 * all. startAnim takes one PlayMode value, shows the images that mode needs and starts a chain of
 * view animations in which each end listener starts the next step, so most modes loop until the
 * children are cleared or another mode starts. The fields totalWidth, totalHeight, isIType and
 * sh_count carry state between these calls.
 */
package com.valtavel.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valtavel.sdk.utils.ZXBResourceUtil;

/**
 * Nothing shows in this view until initViews has filled and hidden the images and startAnim has
 * chosen a mode; all drawing is left to FrameLayout.
 */
public class ZXBSwipCardAnim extends FrameLayout {

	/**
	 * These are the mode numbers startAnim compares against, both in its entry switch and inside
	 * the listeners. Any other int falls to the default branches, which play the full cycle:
	 * reader, waves, reader move, swipe, keyboard, then the reader again.
	 */
	public class PlayMode {
		//1 插刷卡器
		public static final int PLUG_CARD = 1;
		//2 信号波增强
		public static final int SIGNAL = 2;
		//3 刷卡
		public static final int SWIP_CARD = 3;
		//4 键盘
		public static final int KEYBOARD = 4;
		//5 插IC卡
		public static final int PLUG_IC = 5;
		//6 放大镜
		public static final int MAGNIFYING = 6;
		/**
		 * WRITECARD is the only mode that shows the ten number images, around a centred IC card
		 * image.
		 */
		public static final int WRITECARD = 7;
	}
	/**
	 * These constants are meant for the isIType argument of initViews; nothing in this class reads
	 * them directly.
	 */
	public class CardType{
		// 插卡
		public static final boolean I = true;
		// 刷卡
		public static final boolean S = false;
	}

	/**
	 * These are the values for the isBigSize argument of initViews, which chooses between the
	 * full-size and the "_small" background drawables.
	 */
	public class IsBigSize {
		public static final boolean BIG = true;
		public static final boolean SMALL = false;
	}


	/* 手机 */
	ImageView phone_iv;
	/* 圆圈 */
	ImageView circle_iv;
	/* 掌心宝  非刷卡器时*/
	ImageView zxb_iv;
	/* 信号波 */
	ImageView sh1_iv;
	/* 信号波 */
	ImageView sh2_iv;
	/* 信号波 */
	ImageView sh3_iv;
	/* 刷卡中的手 */
	ImageView hand_card_iv;
	/* 键盘 */
	ImageView keyborad_iv;
	/* 手 */
	ImageView hand_iv;
	/* 圆圈中 */
	ImageView circle_iv2;
	/* 圆圈小 */
	ImageView circle_iv3;

	/**
	 * This is the context from the constructor, used to resolve layout, id, drawable and anim
	 * resources by name through ZXBResourceUtil.
	 */
	private Context context;
	/* 插IC卡 */
	ImageView IC_iv;
	/**
	 * The magnifier image is shown only by MAGNIFYING; every other mode's entry branch gives it
	 * disappear_anim.
	 */
	private ImageView magnifying_iv;

	/**
	 * The ten number images are hidden at the start of every startAnim call and made visible only
	 * by WRITECARD.
	 */
	private ImageView num1_iv, num2_iv, num3_iv, num4_iv, num5_iv, num6_iv, num7_iv, num8_iv, num9_iv, num0_iv;

	/* 是否为IType*/
	private  boolean isIType = false;


	/**
	 * This is the code constructor; the view stays empty until initViews is called.
	 */
	public ZXBSwipCardAnim(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * This is the XML constructor; initViews is still needed to inflate and place the images.
	 */
	public ZXBSwipCardAnim(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Counts finished runs of the third wave animation. Because it is a field, its value carries
	 * over from one startAnim call to the next. Only the exit branch of sh_anim3's listener resets
	 * it.
	 */
	int sh_count = 0;

	/**
	 * The size in pixels is fixed by initViews, with height = 0.66 × width. startAnim reuses it
	 * when PLUG_IC and WRITECARD call initPosition again.
	 */
	private int totalWidth, totalHeight;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Builds fresh LayoutParams for every image from the view's size and assigns them, so a repeat
	 * call undoes later changes such as the centred IC_iv of MAGNIFYING and WRITECARD. Every size
	 * derives from phoneWidth and the scaled toptopMargin. For width 600: rightleftMargin is 300,
	 * toptopMargin goes 100 then 140, and phoneWidth is 420. That gives a 420×140 phone and a
	 * 168×280 reader image. The method reads the isIType field, so that flag must be stored before
	 * the call.
	 */
	private void initPosition(int width, int height) {
		// 左右边距
		int rightleftMargin = width / 2;
		// 上下边距
		int toptopMargin = rightleftMargin / 3;
		// phoneWidth is 1.4 times half the width, 420 for width 600. toptopMargin is scaled by 1.4
		// as well and serves below as a base height unit rather than a margin.
		int phoneWidth = (int) (rightleftMargin * 1.4);
		toptopMargin = (int) (toptopMargin*1.4);
		FrameLayout.LayoutParams phone_lp = new FrameLayout.LayoutParams(phoneWidth, toptopMargin);
		FrameLayout.LayoutParams zxb_lp = new FrameLayout.LayoutParams((int) (phoneWidth * 0.4), toptopMargin * 2);
		// phoneWidth / 3 is integer division before the 0.8 scale: 420/3 = 140, and 140 × 0.8 =
		// 112 px wide for each wave image. The height is 140 × 0.8 = 112 too.
		FrameLayout.LayoutParams sh1_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 3 * 0.8), (int) (toptopMargin / 1 * 0.8));
		FrameLayout.LayoutParams sh2_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 3 * 0.8), (int) (toptopMargin / 1 * 0.8));
		FrameLayout.LayoutParams sh3_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 3 * 0.8), (int) (toptopMargin / 1 * 0.8));
		// For width 600, the swipe hand is 420/1.2 = 350 by 140/0.5 = 280, and the keyboard is
		// 360×288.
		FrameLayout.LayoutParams hand_card_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 1.2), (int) (toptopMargin / 0.5));
		FrameLayout.LayoutParams keyborad_lp = new FrameLayout.LayoutParams((int) (phoneWidth * 1.2 / 1.4), (int) (phoneWidth * 1.2 * 0.8 / 1.4));
		FrameLayout.LayoutParams hand_lp = new FrameLayout.LayoutParams((int) (phoneWidth * 0.6 / 1.4), (int) (phoneWidth * 0.6 * 1.4 / 1.4));
		// The three circles share one size. For width 600, 420/4 = 105 in integer division, and
		// /1.4 gives 75 wide; 140/1.2/1.4 truncates to 83 high.
		FrameLayout.LayoutParams circle_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 4 / 1.4), (int) (toptopMargin / 1.2 / 1.4));
		FrameLayout.LayoutParams circle2_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 4 / 1.4), (int) (toptopMargin / 1.2 / 1.4));
		FrameLayout.LayoutParams circle3_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 4 / 1.4), (int) (toptopMargin / 1.2 / 1.4));
		// The IC card is as wide as the phone and two base units high, 420×280 for width 600. The
		// magnifier below is 184×191.
		FrameLayout.LayoutParams IC_lp = new FrameLayout.LayoutParams(phoneWidth, (int) (toptopMargin / 0.5));
		FrameLayout.LayoutParams magnifying_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 2.28), (int) (toptopMargin / 0.73));
		// All ten number images share one size, 64×82 for width 600 (420/6.5 and 140/1.7,
		// truncated).
		FrameLayout.LayoutParams num1_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 6.5), (int) (toptopMargin / 1.7));
		FrameLayout.LayoutParams num2_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 6.5), (int) (toptopMargin / 1.7));
		FrameLayout.LayoutParams num3_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 6.5), (int) (toptopMargin / 1.7));
		FrameLayout.LayoutParams num4_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 6.5), (int) (toptopMargin / 1.7));
		FrameLayout.LayoutParams num5_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 6.5), (int) (toptopMargin / 1.7));
		FrameLayout.LayoutParams num6_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 6.5), (int) (toptopMargin / 1.7));
		FrameLayout.LayoutParams num7_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 6.5), (int) (toptopMargin / 1.7));
		FrameLayout.LayoutParams num8_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 6.5), (int) (toptopMargin / 1.7));
		FrameLayout.LayoutParams num9_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 6.5), (int) (toptopMargin / 1.7));
		FrameLayout.LayoutParams num0_lp = new FrameLayout.LayoutParams((int) (phoneWidth / 6.5), (int) (toptopMargin / 1.7));

		// 初始化位置

		int zxb_margin_right = width / 2 - phoneWidth / 2;
		// zxb_margin_right is the left edge of the horizontally centred phone: 300 − 210 = 90 for
		// width 600. The reader image gets that left margin. The waves start 2.8 times as far in,
		// at 252, with their bottom two base units up, at 280.
		int sh_margin_left = (int) (zxb_margin_right * 2.8);
		int sh_margin_bottom = toptopMargin * 2;

		zxb_lp.leftMargin = zxb_margin_right;
		// The I-type reader image sits higher, with a bottom margin of 2.0 base units (280 px for
		// width 600) against 1.8 (252 px) otherwise.
		if (isIType){
			zxb_lp.bottomMargin = (int) (toptopMargin * 2.0);
		}else {
			zxb_lp.bottomMargin = (int) (toptopMargin * 1.8);
		}
		sh1_lp.leftMargin = sh_margin_left;
		sh1_lp.bottomMargin = sh_margin_bottom;
		sh2_lp.leftMargin = sh_margin_left;
		sh2_lp.bottomMargin = sh_margin_bottom;
		sh3_lp.leftMargin = sh_margin_left;
		sh3_lp.bottomMargin = sh_margin_bottom;
		// The swipe hand starts with a negative left margin of 1.5 times its own width, −525 px
		// for width 600, so it begins outside the frame on the left.
		hand_card_lp.leftMargin = -(int) (phoneWidth / 1.2 * 1.5);
		hand_card_lp.bottomMargin = (int) (toptopMargin * 0.55);

		// These positions are fractions of the view size. For width 600 and height 396, the hand's
		// bottom margin is 198 − 280 = −82, below the bottom edge. The circles sit at left 144,
		// 252 and 378, with bottoms 122, 237 and 198 − 95 = 103.
		hand_lp.leftMargin = (int) (width * 0.3);
		hand_lp.bottomMargin = height / 2 - sh_margin_bottom;
		circle_lp.leftMargin = (int) (width * 0.24);
		circle_lp.bottomMargin = (int) (height * 0.31);
		circle2_lp.leftMargin = (int) (width * 0.42);
		circle2_lp.bottomMargin = (int) (height * 0.6);
		circle3_lp.leftMargin = (int) (width * 0.63);
		circle3_lp.bottomMargin = height / 2 - (int) ((toptopMargin / 0.5) * 0.34);
		// The IC card starts half out of the frame on the left, 210 px out for width 600, until a
		// mode recentres it.
		IC_lp.leftMargin = (int) -(width * 0.35);
		IC_lp.bottomMargin = (int) (toptopMargin * 0.88);
		// The magnifier sits 342 px from the left and 140 × 0.65 = 91 px up for width 600.
		magnifying_lp.leftMargin = (int) (width * 0.57);
		magnifying_lp.bottomMargin = (int) (toptopMargin * 0.65);

		// The number images are scattered at fixed fractions of width and height. For width 600
		// and height 396, num1 lands at left 330, bottom 237.
		num1_lp.leftMargin = (int) (width * 0.55);
		num1_lp.bottomMargin = (int) (height * 0.6);
		num2_lp.leftMargin = (int) (width * 0.45);
		num2_lp.bottomMargin = (int) (height * 0.42);
		num3_lp.leftMargin = (int) (width * 0.68);
		num3_lp.bottomMargin = (int) (height * 0.66);
		num4_lp.leftMargin = (int) (width * 0.62);
		num4_lp.bottomMargin = (int) (height * 0.44);
		num5_lp.leftMargin = (int) (width * 0.32);
		num5_lp.bottomMargin = (int) (height * 0.7);
		num6_lp.leftMargin = (int) (width * 0.65);
		num6_lp.bottomMargin = (int) (height * 0.23);
		num7_lp.leftMargin = (int) (width * 0.69);
		num7_lp.bottomMargin = (int) (height * 0.67);
		num8_lp.leftMargin = (int) (width * 0.41);
		num8_lp.bottomMargin = (int) (height * 0.3);
		num9_lp.leftMargin = (int) (width * 0.24);
		num9_lp.bottomMargin = (int) (height * 0.66);
		num0_lp.leftMargin = (int) (width * 0.34);
		num0_lp.bottomMargin = (int) (height * 0.44);

		// With BOTTOM gravity, margins count from the left and bottom edges. The phone and
		// keyboard get no margins and are placed only by their centring gravity.
		phone_lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		zxb_lp.gravity = Gravity.BOTTOM;
		sh1_lp.gravity = Gravity.BOTTOM;
		sh2_lp.gravity = Gravity.BOTTOM;
		sh3_lp.gravity = Gravity.BOTTOM;
		hand_card_lp.gravity = Gravity.BOTTOM;
		keyborad_lp.gravity = Gravity.CENTER;
		hand_lp.gravity = Gravity.BOTTOM;
		circle_lp.gravity = Gravity.BOTTOM;
		circle2_lp.gravity = Gravity.BOTTOM;
		circle3_lp.gravity = Gravity.BOTTOM;
		IC_lp.gravity = Gravity.BOTTOM;
		magnifying_lp.gravity = Gravity.BOTTOM;
		num1_lp.gravity = Gravity.BOTTOM;
		num2_lp.gravity = Gravity.BOTTOM;
		num3_lp.gravity = Gravity.BOTTOM;
		num4_lp.gravity = Gravity.BOTTOM;
		num5_lp.gravity = Gravity.BOTTOM;
		num6_lp.gravity = Gravity.BOTTOM;
		num7_lp.gravity = Gravity.BOTTOM;
		num8_lp.gravity = Gravity.BOTTOM;
		num9_lp.gravity = Gravity.BOTTOM;
		num0_lp.gravity = Gravity.BOTTOM;
		// Assigning the params is what moves each image. This relies on initViews having looked up
		// every image field first.
		phone_iv.setLayoutParams(phone_lp);
		zxb_iv.setLayoutParams(zxb_lp);
		sh1_iv.setLayoutParams(sh1_lp);
		sh2_iv.setLayoutParams(sh2_lp);
		sh3_iv.setLayoutParams(sh3_lp);
		hand_card_iv.setLayoutParams(hand_card_lp);
		keyborad_iv.setLayoutParams(keyborad_lp);
		hand_iv.setLayoutParams(hand_lp);
		circle_iv.setLayoutParams(circle_lp);
		circle_iv2.setLayoutParams(circle2_lp);
		circle_iv3.setLayoutParams(circle3_lp);
		IC_iv.setLayoutParams(IC_lp);
		magnifying_iv.setLayoutParams(magnifying_lp);

		num1_iv.setLayoutParams(num1_lp);
		num2_iv.setLayoutParams(num2_lp);
		num3_iv.setLayoutParams(num3_lp);
		num4_iv.setLayoutParams(num4_lp);
		num5_iv.setLayoutParams(num5_lp);
		num6_iv.setLayoutParams(num6_lp);
		num7_iv.setLayoutParams(num7_lp);
		num8_iv.setLayoutParams(num8_lp);
		num9_iv.setLayoutParams(num9_lp);
		num0_iv.setLayoutParams(num0_lp);

	}

	/**
	 * Picks background drawables by name for the reader, phone and wave images, then hides every
	 * image so nothing is seen before startAnim. For I-type, the reader and phone always use the
	 * small drawables and only the waves vary with size. Otherwise the "_small" variants apply to
	 * all five images together.
	 */
	private void initVisibility(boolean isIType, boolean isBig){
		if (isIType){
			zxb_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_zxb_small"));
			phone_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_phone_top_small"));

			if (isBig){
				sh1_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_sh1"));
				sh2_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_sh2"));
				sh3_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_sh3"));
			}else {
				sh1_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_sh1_small"));
				sh2_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_sh2_small"));
				sh3_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_sh3_small"));
			}
		}else {
			if (isBig){
				zxb_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_zxbs"));
				phone_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_phone_top"));

				sh1_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_blue1"));
				sh2_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_blue2"));
				sh3_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_blue3"));
			}else {
				zxb_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_zxbs_small"));
				phone_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_phone_top_small"));

				sh1_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_blue1_small"));
				sh2_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_blue2_small"));
				sh3_iv.setBackgroundResource(ZXBResourceUtil.getDrawableId(context, "anim_blue3_small"));
			}
		}
		// 设置不显示的含动画的View
		num1_iv.setVisibility(View.GONE);
		num2_iv.setVisibility(View.GONE);
		num3_iv.setVisibility(View.GONE);
		num4_iv.setVisibility(View.GONE);
		num5_iv.setVisibility(View.GONE);
		num6_iv.setVisibility(View.GONE);
		num7_iv.setVisibility(View.GONE);
		num8_iv.setVisibility(View.GONE);
		num9_iv.setVisibility(View.GONE);
		num0_iv.setVisibility(View.GONE);
		IC_iv.setVisibility(View.GONE);
		// The reader, phone and waves are hidden even though their backgrounds were just set. Each
		// startAnim branch makes visible the images it uses.
		zxb_iv.setVisibility(View.GONE);
		magnifying_iv.setVisibility(View.GONE);
		phone_iv.setVisibility(View.GONE);
		sh1_iv.setVisibility(View.GONE);
		sh2_iv.setVisibility(View.GONE);
		sh3_iv.setVisibility(View.GONE);
		hand_card_iv.setVisibility(View.GONE);
		keyborad_iv.setVisibility(View.GONE);
		hand_iv.setVisibility(View.GONE);
		circle_iv.setVisibility(View.GONE);
		circle_iv2.setVisibility(View.GONE);
		circle_iv3.setVisibility(View.GONE);
	}

	/**
	 * 初始化View
	 */
	public void initViews(boolean isIType,boolean isBigSize) {
		// The flag is stored before initPosition runs, because that method reads the field rather
		// than the argument.
		this.isIType = isIType;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is found by name and inflated with this view as its root, which lets
		// findViewById below reach its images.
		inflater.inflate(ZXBResourceUtil.getLayoutId(context, "zxb_view_swipcard"), this);


		// Layout params must already be set on this view, since they are read at once. Their width
		// is taken as the animation width and the height is set to 0.66 of it; for example, 600
		// gives 396 px.
		ViewGroup.LayoutParams vl = getLayoutParams();
		totalWidth = vl.width;
		totalHeight = (int) (totalWidth * 0.66);
		vl.width = totalWidth;
		vl.height = totalHeight;
		Log.i("ts", "计算后的动画宽度:" + totalWidth + "px" + "\n" + "动画高度:" + totalHeight + "px");
		setLayoutParams(vl);

		// Each image is found by resource name. These lookups must come before initPosition and
		// initVisibility, which use every one of these fields.
		phone_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "phone_iv"));
		circle_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "circle_iv"));
		zxb_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "zxb_iv"));
		sh1_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "sh1_iv"));
		sh2_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "sh2_iv"));
		sh3_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "sh3_iv"));
		hand_card_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "hand_card_iv"));
		keyborad_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "keyborad_iv"));
		hand_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "hand_iv"));
		circle_iv2 = (ImageView) findViewById(ZXBResourceUtil.getId(context, "circle_iv2"));
		circle_iv3 = (ImageView) findViewById(ZXBResourceUtil.getId(context, "circle_iv3"));
		IC_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "IC_iv"));
		magnifying_iv = ((ImageView) findViewById(ZXBResourceUtil.getId(context, "magnifying_iv")));

		num1_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "num1_iv"));
		num2_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "num2_iv"));
		num3_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "num3_iv"));
		num4_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "num4_iv"));
		num5_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "num5_iv"));
		num6_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "num6_iv"));
		num7_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "num7_iv"));
		num8_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "num8_iv"));
		num9_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "num9_iv"));
		num0_iv = (ImageView) findViewById(ZXBResourceUtil.getId(context, "num0_iv"));

		// Positions come first, then backgrounds and hiding. The computed size is also kept for
		// the later initPosition calls in startAnim.
		initPosition(totalWidth, totalHeight);
		initVisibility(isIType, isBigSize);
	}

	/**
	 * Plays the reader's plug-in animation; with reSwip the old run is cleared first.
	 */
	public void setAnimOrReSwip(boolean reSwip) {
		// Without reSwip, the earlier run's animations are not cleared before the PLUG_CARD chain
		// starts.
		if (reSwip) {
			stopAnim();
		}
		startAnim(PlayMode.PLUG_CARD);
	}

	/** Plays the swipe animation. */
	public void setAnimSwip() {
		// Unlike setAnimOrReSwip, this always clears the children first, then jumps straight to
		// the reader-move and swipe step.
		stopAnim();
		startAnim(PlayMode.SWIP_CARD);
	}

	/** Stops every part's animation. */
	public void stopAnim() {
		// Only direct children are cleared. Their visibility stays as it was, and sh_count is not
		// reset.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).clearAnimation();
		}
	}

	/**
	 * Every call loads new Animation objects and attaches listeners that capture mode, so each
	 * listener picks its next step by the mode of the call that created it. startAnim does not
	 * stop the previous run itself; setAnimOrReSwip and setAnimSwip do that through stopAnim.
	 * Chains are endless except in PLUG_IC and MAGNIFYING, and in WRITECARD, which starts no
	 * chain.
	 */
	public void startAnim(final int mode) {
		// The number images belong to WRITECARD alone, which shows them again below.
		for (View num : new View[] { num1_iv, num2_iv, num3_iv, num4_iv, num5_iv, num6_iv, num7_iv, num8_iv, num9_iv, num0_iv }) {
			num.setVisibility(View.GONE);
		}

		// 定义动画
		final Animation zxb_anim = AnimationUtils.loadAnimation(getContext(), ZXBResourceUtil.getAnimId(context, "zxb_anim"));
		final Animation zxb_anim_wait = AnimationUtils.loadAnimation(getContext(), ZXBResourceUtil.getAnimId(context, "zxb_anim_wait"));
		final Animation phone_appear = AnimationUtils.loadAnimation(getContext(), ZXBResourceUtil.getAnimId(context, "phone_appear"));
		final Animation sh_anim1 = AnimationUtils.loadAnimation(getContext(), ZXBResourceUtil.getAnimId(context, "sh1_anim"));
		final Animation sh_anim2 = AnimationUtils.loadAnimation(getContext(), ZXBResourceUtil.getAnimId(context, "sh1_anim"));
		final Animation sh_anim3 = AnimationUtils.loadAnimation(getContext(), ZXBResourceUtil.getAnimId(context, "sh1_anim"));
		final Animation zxb_and_phone_anim = AnimationUtils.loadAnimation(getContext(), ZXBResourceUtil.getAnimId(context, "zxb_and_phone_anim"));
		final Animation disappear_anim = AnimationUtils.loadAnimation(getContext(), ZXBResourceUtil.getAnimId(context, "disappear"));
		final Animation zxb_move_right_down_anim = AnimationUtils.loadAnimation(getContext(),ZXBResourceUtil.getAnimId(context, "zxb_move_right_down"));
		final Animation hand_card_anim = AnimationUtils.loadAnimation(getContext(),ZXBResourceUtil.getAnimId(context, "hand_card_anim"));
		final Animation hand_anim_step1 = AnimationUtils.loadAnimation(getContext(),ZXBResourceUtil.getAnimId(context, "hand_anim_step1"));
		final Animation hand_anim_step2 = AnimationUtils.loadAnimation(getContext(),ZXBResourceUtil.getAnimId(context, "hand_anim_step2"));
		final Animation circle_anim = AnimationUtils.loadAnimation(getContext(),ZXBResourceUtil.getAnimId(context, "circle_anim1"));
		final Animation zxb_move_right_anim = AnimationUtils.loadAnimation(getContext(),ZXBResourceUtil.getAnimId(context, "zxb_move_right_anim"));
		final Animation phone_move_right_anim = AnimationUtils.loadAnimation(getContext(),ZXBResourceUtil.getAnimId(context, "phone_move_right_anim"));
		final Animation span_some_time_anim = AnimationUtils.loadAnimation(getContext(),ZXBResourceUtil.getAnimId(context, "span_some_time"));

		// When the reader animation ends: PLUG_CARD alternates with zxb_anim_wait, SWIP_CARD goes
		// to the reader move and swipe, and SIGNAL and the default start the wave chain.
		zxb_anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				switch (mode) {
					case PlayMode.PLUG_CARD:// 1 插刷卡器
						// zxb_anim_wait's listener restarts zxb_anim, so PLUG_CARD keeps switching
						// between the two with no exit.
						zxb_iv.startAnimation(zxb_anim_wait);
						break;
					case PlayMode.SIGNAL:// 2 信号波增强
						sh1_iv.setVisibility(View.VISIBLE);
						sh1_iv.startAnimation(sh_anim1);
						break;
					case PlayMode.SWIP_CARD:// 3 刷卡
						Log.i("ts", "我是刷卡");
						zxb_iv.startAnimation(zxb_move_right_down_anim);
						phone_iv.startAnimation(zxb_and_phone_anim);
						break;
					// This covers every mode other than the three above that reaches zxb_anim,
					// such as the default cycle coming back from the keyboard step.
					default:
						sh1_iv.setVisibility(View.VISIBLE);
						sh1_iv.startAnimation(sh_anim1);
						break;
				}
			}
		});
		zxb_anim_wait.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				zxb_iv.startAnimation(zxb_anim);
			}
		});

		// The waves light up in order: the end of sh_anim1 shows sh2, and the end of sh_anim2
		// shows sh3, each made visible as it starts.
		sh_anim1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				sh2_iv.setVisibility(View.VISIBLE);
				sh2_iv.startAnimation(sh_anim2);
			}
		});

		sh_anim2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				sh3_iv.setVisibility(View.VISIBLE);
				sh3_iv.startAnimation(sh_anim3);

			}
		});

		sh_anim3.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Starting from 0, the first two ends give 1 and 2 and restart from sh1. The third
				// gives 3 and, unless the mode is SIGNAL, resets the counter and moves on to the
				// reader-and-phone step. In SIGNAL mode the count only rises and the waves repeat.
				// Because sh_count outlives a call, a later mode that begins with it already above
				// 2 leaves after one round.
				sh_count++;
				//当为信号波增强时会无限播放
				if (sh_count > 2 && mode != PlayMode.SIGNAL) {
					sh_count = 0;
					sh1_iv.startAnimation(disappear_anim);
					sh2_iv.startAnimation(disappear_anim);
					sh3_iv.startAnimation(disappear_anim);
					zxb_iv.startAnimation(zxb_move_right_down_anim);
					phone_iv.startAnimation(zxb_and_phone_anim);
				} else {
					// Only sh3 and sh2 get disappear_anim here, while sh1 starts over.
					sh3_iv.startAnimation(disappear_anim);
					sh2_iv.startAnimation(disappear_anim);
					sh1_iv.startAnimation(sh_anim1);
				}
			}
		});

		// 插刷卡器最后
		zxb_move_right_down_anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The reader moving away leads to the swipe hand. In SWIP_CARD the hand then
				// swipes forever; in other modes it goes on to the keyboard step.
				hand_card_iv.setVisibility(View.VISIBLE);
				hand_card_iv.startAnimation(hand_card_anim);
				// 开始刷卡
			}
		});

		hand_card_anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				switch (mode) {
					case PlayMode.SWIP_CARD:// 刷卡
						// Restarting the same animation from its own end listener makes the swipe
						// repeat for as long as SWIP_CARD runs.
						hand_card_iv.startAnimation(hand_card_anim);
						break;
					// Leaving the swipe step: the hand and reader get disappear_anim, the keyboard
					// and pointing hand appear, and the first circle starts while the other two
					// get disappear_anim. The KEYBOARD branch of span_some_time repeats these same
					// steps.
					default:
						hand_card_iv.startAnimation(disappear_anim);
						zxb_iv.startAnimation(disappear_anim);
						keyborad_iv.setVisibility(View.VISIBLE);
						hand_iv.setVisibility(View.VISIBLE);
						keyborad_iv.startAnimation(phone_appear);
						hand_iv.startAnimation(hand_anim_step1);
						circle_iv2.startAnimation(disappear_anim);
						circle_iv3.startAnimation(disappear_anim);
						circle_iv.setVisibility(View.VISIBLE);
						circle_iv.startAnimation(circle_anim);
						break;
				}
			}
		});

		hand_anim_step1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// The circles light one after another: circle with step 1, circle2 here, and
				// circle3 when hand_anim_step2 ends, each time with disappear_anim on the other
				// two.
				hand_iv.startAnimation(hand_anim_step2);
				circle_iv.startAnimation(disappear_anim);
				circle_iv3.startAnimation(disappear_anim);
				circle_iv2.setVisibility(View.VISIBLE);
				circle_iv2.startAnimation(circle_anim);
			}
		});

		hand_anim_step2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// After the third circle, span_some_time on the keyboard is the pause whose end
				// listener chooses between repeating the keyboard step and going back to the
				// reader.
				circle_iv.startAnimation(disappear_anim);
				circle_iv2.startAnimation(disappear_anim);
				circle_iv3.setVisibility(View.VISIBLE);
				circle_iv3.startAnimation(circle_anim);
				keyborad_iv.startAnimation(span_some_time_anim); // 停留一定的时间,显示手指点击键盘的动画
			}
		});

		span_some_time_anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// KEYBOARD repeats the whole keyboard step, so it loops. Any other mode gives the
				// keyboard and hand disappear_anim and restarts zxb_anim with the phone, closing
				// the cycle reader → waves → swipe → keyboard → reader.
				switch (mode) {
					case PlayMode.KEYBOARD:// 4 键盘

						sh1_iv.startAnimation(disappear_anim);
						sh2_iv.startAnimation(disappear_anim);
						sh3_iv.startAnimation(disappear_anim);
						hand_card_iv.startAnimation(disappear_anim);

						zxb_iv.startAnimation(disappear_anim);

						keyborad_iv.setVisibility(View.VISIBLE);
						hand_iv.setVisibility(View.VISIBLE);
						keyborad_iv.startAnimation(phone_appear);
						hand_iv.startAnimation(hand_anim_step1);
						circle_iv2.startAnimation(disappear_anim);
						circle_iv3.startAnimation(disappear_anim);
						circle_iv.setVisibility(View.VISIBLE);
						circle_iv.startAnimation(circle_anim);

						break;
					default:// 默认, 继续掌心宝动画

						keyborad_iv.startAnimation(disappear_anim);
						hand_iv.startAnimation(disappear_anim);
						phone_iv.setVisibility(View.VISIBLE);
						phone_iv.startAnimation(phone_appear);
						zxb_iv.startAnimation(zxb_anim);

						break;
				}
			}
		});
		// zxb_move_right_anim is started only by PLUG_IC, and its end shows the IC card.
		// phone_move_right_anim has no listener, so that is the last step and nothing loops.
		zxb_move_right_anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				switch (mode) {
					case PlayMode.PLUG_IC:// 5 插IC卡
						IC_iv.setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
			}
		});

		// In each entry branch, disappear_anim goes to images the mode does not use, the mode's
		// own images are made visible, and the first animation of its chain starts.
		switch (mode) {
			case PlayMode.PLUG_CARD:// 1 插刷卡器
				Log.i("ts", "开始播放:插刷卡器");
				// 掌心宝-> 1 插刷卡器
				sh1_iv.startAnimation(disappear_anim);
				sh2_iv.startAnimation(disappear_anim);
				sh3_iv.startAnimation(disappear_anim);
				keyborad_iv.startAnimation(disappear_anim);
				hand_card_iv.startAnimation(disappear_anim);
				hand_iv.startAnimation(disappear_anim);
				phone_iv.startAnimation(phone_appear);
				IC_iv.startAnimation(disappear_anim);
				magnifying_iv.startAnimation(disappear_anim);
				zxb_iv.setVisibility(View.VISIBLE);
				phone_iv.setVisibility(View.VISIBLE);
				// The duration is set on the object just loaded, so it affects only this call.
				// PLUG_CARD uses 1000 ms, the default branch 400 ms, and SIGNAL keeps the
				// resource's own value.
				zxb_anim.setDuration(1000);
				zxb_iv.startAnimation(zxb_anim);
				break;
			case PlayMode.SIGNAL:// 2 信号波增强
				Log.i("ts", "开始播放:信号");
				// 掌心宝-> 2 信号波增强
				zxb_iv.setVisibility(View.VISIBLE);
				phone_iv.setVisibility(View.VISIBLE);
				keyborad_iv.startAnimation(disappear_anim);
				hand_card_iv.startAnimation(disappear_anim);
				hand_iv.startAnimation(disappear_anim);
				IC_iv.startAnimation(disappear_anim);
				magnifying_iv.startAnimation(disappear_anim);
				phone_iv.startAnimation(phone_appear);
				zxb_iv.startAnimation(zxb_anim);
				break;
			case PlayMode.SWIP_CARD:// 3 刷卡
				Log.i("ts", "开始播放:刷卡");
				sh1_iv.startAnimation(disappear_anim);
				sh2_iv.startAnimation(disappear_anim);
				sh3_iv.startAnimation(disappear_anim);
				keyborad_iv.startAnimation(disappear_anim);
				hand_iv.startAnimation(disappear_anim);
				IC_iv.startAnimation(disappear_anim);
				magnifying_iv.startAnimation(disappear_anim);
				// SWIP_CARD skips zxb_anim and the waves and starts at the reader move.
				// hand_card_iv is made visible here, before the move ends.
				zxb_iv.setVisibility(View.VISIBLE);
				hand_card_iv.setVisibility(View.VISIBLE);
				phone_iv.setVisibility(View.VISIBLE);
				zxb_iv.startAnimation(zxb_move_right_down_anim);
				phone_iv.startAnimation(zxb_and_phone_anim);

				break;
			case PlayMode.KEYBOARD:// 4 键盘
				Log.i("ts", "开始播放:键盘");
				sh1_iv.startAnimation(disappear_anim);
				sh2_iv.startAnimation(disappear_anim);
				sh3_iv.startAnimation(disappear_anim);
				hand_card_iv.startAnimation(disappear_anim);
				circle_iv2.startAnimation(disappear_anim);
				circle_iv3.startAnimation(disappear_anim);
				zxb_iv.startAnimation(disappear_anim);
				IC_iv.startAnimation(disappear_anim);
				magnifying_iv.startAnimation(disappear_anim);
				// The phone is hidden, and zxb_and_phone_anim is also started on it with duration
				// 0. Only the keyboard step plays, and span_some_time's listener restarts it each
				// round.
				phone_iv.setVisibility(View.GONE);
				zxb_and_phone_anim.setDuration(0);
				phone_iv.startAnimation(zxb_and_phone_anim);
				keyborad_iv.setVisibility(View.VISIBLE);
				hand_iv.setVisibility(View.VISIBLE);
				keyborad_iv.startAnimation(phone_appear);
				hand_iv.startAnimation(hand_anim_step1);
				circle_iv.setVisibility(View.VISIBLE);
				circle_iv.startAnimation(circle_anim);
				break;
			case PlayMode.PLUG_IC:// 5 插IC卡
				sh1_iv.startAnimation(disappear_anim);
				sh2_iv.startAnimation(disappear_anim);
				sh3_iv.startAnimation(disappear_anim);
				zxb_iv.setVisibility(View.VISIBLE);
				phone_iv.setVisibility(View.VISIBLE);
				keyborad_iv.startAnimation(disappear_anim);
				hand_card_iv.startAnimation(disappear_anim);
				hand_iv.startAnimation(disappear_anim);
				magnifying_iv.startAnimation(disappear_anim);
				// initPosition restores every image's first params, which puts IC_iv back at its
				// left offset if MAGNIFYING or WRITECARD had centred it. IC_iv is made visible
				// when zxb_move_right_anim ends.
				initPosition(totalWidth, totalHeight);
				zxb_iv.startAnimation(zxb_move_right_anim);
				phone_iv.startAnimation(phone_move_right_anim);
				break;
			// MAGNIFYING starts no chain. It shows the IC card centred and the magnifier at the
			// place initPosition gave it, and the picture stays still.
			case PlayMode.MAGNIFYING:
				sh1_iv.startAnimation(disappear_anim);
				sh2_iv.startAnimation(disappear_anim);
				sh3_iv.startAnimation(disappear_anim);
				hand_card_iv.startAnimation(disappear_anim);
				circle_iv2.startAnimation(disappear_anim);
				circle_iv3.startAnimation(disappear_anim);
				zxb_iv.startAnimation(disappear_anim);
				keyborad_iv.startAnimation(disappear_anim);
				hand_iv.startAnimation(disappear_anim);
				circle_iv.startAnimation(disappear_anim);
				phone_iv.setVisibility(View.GONE);
				zxb_and_phone_anim.setDuration(0);
				phone_iv.startAnimation(zxb_and_phone_anim);

				IC_iv.clearAnimation();
				IC_iv.setVisibility(View.VISIBLE);
				magnifying_iv.setVisibility(View.VISIBLE);
				//重新设置位置
				FrameLayout.LayoutParams layoutParams = (LayoutParams) IC_iv.getLayoutParams();
				// The margins are zeroed and gravity set to CENTER, so the card sits in the middle
				// of the frame instead of at its offset start.
				layoutParams.leftMargin = 0;
				layoutParams.bottomMargin = 0;
				layoutParams.gravity = Gravity.CENTER;
				IC_iv.setLayoutParams(layoutParams);

				magnifying_iv.setVisibility(View.VISIBLE);
				break;
			case PlayMode.WRITECARD:

				sh1_iv.startAnimation(disappear_anim);
				sh2_iv.startAnimation(disappear_anim);
				sh3_iv.startAnimation(disappear_anim);
				hand_card_iv.startAnimation(disappear_anim);
				circle_iv2.startAnimation(disappear_anim);
				circle_iv3.startAnimation(disappear_anim);
				zxb_iv.startAnimation(disappear_anim);
				keyborad_iv.startAnimation(disappear_anim);
				hand_iv.startAnimation(disappear_anim);
				circle_iv.startAnimation(disappear_anim);
				phone_iv.setVisibility(View.GONE);
				zxb_and_phone_anim.setDuration(0);
				phone_iv.startAnimation(zxb_and_phone_anim);

				IC_iv.clearAnimation();
				IC_iv.setVisibility(View.VISIBLE);
				// Number images are shown only in this mode (every mode hides them first);
				// initPosition just below gives them their scattered positions.
				num1_iv.setVisibility(View.VISIBLE);
				num2_iv.setVisibility(View.VISIBLE);
				num3_iv.setVisibility(View.VISIBLE);
				num4_iv.setVisibility(View.VISIBLE);
				num5_iv.setVisibility(View.VISIBLE);
				num6_iv.setVisibility(View.VISIBLE);
				num7_iv.setVisibility(View.VISIBLE);
				num8_iv.setVisibility(View.VISIBLE);
				num9_iv.setVisibility(View.VISIBLE);
				num0_iv.setVisibility(View.VISIBLE);

				// initPosition must come before the recentring below. It replaces IC_iv's params
				// with the offset ones, so centring first would be undone. It also reassigns the
				// number images' positions.
				initPosition(totalWidth, totalHeight);

				FrameLayout.LayoutParams layoutParams1 = (LayoutParams) IC_iv.getLayoutParams();
				layoutParams1.leftMargin = 0;
				layoutParams1.bottomMargin = 0;
				layoutParams1.gravity = Gravity.CENTER;
				IC_iv.setLayoutParams(layoutParams1);
				break;
			// Any unknown mode plays the whole cycle from zxb_anim at 400 ms: three wave rounds,
			// the reader move, one swipe, the keyboard taps, then zxb_anim again through
			// span_some_time's listener.
			default:
				sh1_iv.startAnimation(disappear_anim);
				sh2_iv.startAnimation(disappear_anim);
				sh3_iv.startAnimation(disappear_anim);
				keyborad_iv.startAnimation(disappear_anim);
				hand_card_iv.startAnimation(disappear_anim);
				hand_iv.startAnimation(disappear_anim);
				IC_iv.startAnimation(disappear_anim);
				phone_iv.startAnimation(phone_appear);
				magnifying_iv.startAnimation(disappear_anim);
				zxb_iv.setVisibility(View.VISIBLE);
				phone_iv.setVisibility(View.VISIBLE);
				zxb_anim.setDuration(400);
				zxb_iv.startAnimation(zxb_anim);
				break;
		}
	}

}
