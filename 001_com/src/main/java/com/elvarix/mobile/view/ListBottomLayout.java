/*
 * List footer that shows a spinning loading image inflated from R.layout.list_bottom. Both
 * constructors run initView, which starts the rotate_360 animation once; showLoading and hide only
 * switch the footer's visibility, and hideLoading does the same as hide.
 */
package com.elvarix.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvarix.mobile.R;

/**
 * 列表的bottom
 */
public class ListBottomLayout extends LinearLayout {
  private Context context;
  private ImageView loadingImage;
  private Animation rotateAnimation;

  public ListBottomLayout(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public ListBottomLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  private void initView() {

    // The layout is inflated without a parent, so addView below sets its width and height
    // explicitly.
    View view = LayoutInflater.from(context).inflate(R.layout.list_bottom, null);
    // 实例化旋转图标
    loadingImage = (ImageView) view.findViewById(R.id.listBottom_img);

    // 旋转图标
    rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_360);
    loadingImage.startAnimation(rotateAnimation);

    addView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT));
  }

  public final void showLoading() {
    setVisibility(View.VISIBLE);
  }

  /**
   * INVISIBLE keeps the footer's space in the layout, so the list height does not jump when
   * loading ends.
   */
  public final void hide() {
    setVisibility(View.INVISIBLE);
  }

  public final void hideLoading() {
    hide();
  }

}
