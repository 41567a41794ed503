/*
 * Shows a full-screen overlay that the user cannot cancel. It holds a center image with a bottom
 * button and a top-right button, and a state key picks each one's drawable. The constructor builds
 * the dialog and views once. show(state, callback) swaps the drawables for that state and adds
 * darker pressed variants to the two buttons. It then displays the dialog and reports 1, or 0 if
 * the dialog was already showing or something failed. Taps on the bottom and right buttons report
 * 3 and 2 to the callback from the latest show call.
 */
package com.melnorio.sdk.payui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.Map;

public class PayDialog implements View.OnClickListener {
	private Context context;
	private ImageView centerImage;

	private ImageView bottomImage;

	private ImageView rightImage;

	private ImageView leftImage;

	private Dialog dialog;

	/**
	 * These ids are used both by the RelativeLayout rules and as switch cases in onClick, so they
	 * must stay compile-time constants; leftImage gets no id.
	 */
	private final int centerViewId = -876041564;
	private final int bottomViewId = 1977184519;
	private final int rightViewId = 1148131142;

	/**
	 * Replaced on every show call and read by onClick, so show must run before any button click is
	 * handled.
	 */
	private ResultCallback callback;

	private String pendingState;

	/**
	 * Maps a state key to drawable names: index 1 is the center image, 5 the bottom button and 6
	 * the right button, so each array needs at least 7 entries.
	 */
	private Map<String, String[]> stateResources;

	/**
	 * The dialog and its views are built here once and reused by every show and dismiss.
	 */
	public PayDialog(Context context, Map<String, String[]> states) {
		this.context = context;
		this.stateResources = states;
		if (this.dialog == null) {
			this.dialog = buildDialog();
		}
	}

	private Dialog buildDialog() {
		View contentView = buildContentView();

		Dialog dialog = new Dialog(this.context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		// The back key and outside taps cannot close the dialog; it closes only through dismiss().
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		Window dialogWindow = dialog.getWindow();
		View decorView = dialogWindow.getDecorView();
		decorView.setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;

		// The window fills the parent, so the bottom-right gravity only matters if the size is
		// ever reduced.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		dialogWindow.setAttributes(params);

		dialog.setContentView(contentView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 隐藏虚拟按键
		dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// FullscreenListener re-hides the navigation bar each time the system shows it again.
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		// 监听虚拟按键变化,再次隐藏
		decorView
				.setOnSystemUiVisibilityChangeListener(new FullscreenListener(
						this, dialog));
		return dialog;
	}

	/**
	 * Shows a copy of the bitmap shifted by brightnessOffset when pressed or selected, and the
	 * original when enabled. States are matched in the order added, so pressed and selected win
	 * over enabled. The input must be a BitmapDrawable or the cast throws.
	 */
	private StateListDrawable makeTintedStateDrawable(
			Drawable originalDrawable, int brightnessOffset) {
		StateListDrawable drawable = new StateListDrawable();
		Bitmap bitmap = ((BitmapDrawable) originalDrawable).getBitmap();
		Bitmap tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		// Adds brightnessOffset to red, green and blue and leaves alpha unchanged; with -20 a
		// pixel (100, 150, 200) becomes (80, 130, 180), and results clamp to 0..255.
		matrix.set(new float[] { 1, 0, 0, 0, brightnessOffset, 0, 1, 0, 0, brightnessOffset, 0,
				0, 1, 0, brightnessOffset, 0, 0, 0, 1, 0 });
		
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		Canvas canvas = new Canvas(tintedBitmap);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		Drawable tintedDrawable = new BitmapDrawable(
				context.getResources(), tintedBitmap);

		drawable.addState(new int[] { android.R.attr.state_pressed },
				tintedDrawable);
		drawable.addState(new int[] { android.R.attr.state_selected },
				tintedDrawable);
		drawable.addState(new int[] { android.R.attr.state_enabled },
				originalDrawable);
		return drawable;
	}

	/**
	 * Builds a dimmed full-size layout holding a centered group; the bottom and right images are
	 * placed relative to the center image's id.
	 */
	private View buildContentView() {
		RelativeLayout layout = new RelativeLayout(this.context);
		
		ViewGroup.LayoutParams parentLayoutParams = new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		layout.setLayoutParams(parentLayoutParams);
		// Alpha 0x5a is 90 of 255, so the backdrop is black at about 35% opacity.
		layout.setBackgroundColor(Color.parseColor("#5a000000"));

		RelativeLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		RelativeLayout imageLayout = new RelativeLayout(this.context);
		imageLayout.setLayoutParams(layoutParams);
		
		centerImage = new ImageView(this.context);
		centerImage.setId(centerViewId);
		
		RelativeLayout.LayoutParams p = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		p.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		centerImage.setLayoutParams(p);
		centerImage.setBackgroundResource(resolveCenterDrawable(this.context, "1"));

		RelativeLayout.LayoutParams p2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The bottom image shares the center image's bottom edge, raised by a 2 px margin, and is
		// centered horizontally.
		p2.addRule(RelativeLayout.ALIGN_BOTTOM, centerViewId);
		p2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		p2.bottomMargin = 2;
		
		bottomImage = new ImageView(this.context);
		bottomImage.setId(bottomViewId);
		bottomImage.setLayoutParams(p2);
		bottomImage.setBackgroundResource(resolveBottomDrawable(this.context, "1"));

		RelativeLayout.LayoutParams p3 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The right image sits in the center image's top-right corner; the left image below does
		// the same at the top-left.
		p3.addRule(RelativeLayout.ALIGN_RIGHT, centerViewId);
		p3.addRule(RelativeLayout.ALIGN_TOP, centerViewId);
		
		rightImage = new ImageView(this.context);
		rightImage.setId(rightViewId);
		rightImage.setLayoutParams(p3);
		rightImage.setBackgroundResource(resolveRightDrawable(this.context, "1"));

		RelativeLayout.LayoutParams p4 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p4.addRule(RelativeLayout.ALIGN_LEFT, centerViewId);
		p4.addRule(RelativeLayout.ALIGN_TOP, centerViewId);
		
		leftImage = new ImageView(this.context);
		
		leftImage.setLayoutParams(p4);
		
		bottomImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		
		// Children draw in the order added, so the buttons draw over the center image.
		imageLayout.addView(centerImage);
		imageLayout.addView(bottomImage);
		imageLayout.addView(rightImage);
		imageLayout.addView(leftImage);
		
		layout.addView(imageLayout);
		return layout;
	}

	/**
	 * Swaps all three drawables for state, then wraps the two buttons' drawables with a -20
	 * darkened pressed variant. A failure on the bottom button is only logged, but one on the
	 * right button reaches show, which reports 0. A name that resolves to id 0 leaves
	 * getBackground null, and the wrapping fails there.
	 */
	private void applyState(String state) {
		centerImage.setBackgroundResource(resolveCenterDrawable(this.context, state));
		try {
			bottomImage.setBackgroundResource(resolveBottomDrawable(this.context, state));
			bottomImage.setBackground(makeTintedStateDrawable(
					bottomImage.getBackground(), -20));
		} catch (Exception e) {
			PUPlatform.getInstance().LogI("commit_btn error: "+e.getMessage());
		}
		rightImage.setBackgroundResource(resolveRightDrawable(this.context, state));
		rightImage.setBackground(makeTintedStateDrawable(
				rightImage.getBackground(), -20));
	}

	/**
	 * Returns 0 when the state is absent or the name matches no drawable; setBackgroundResource(0)
	 * clears the background.
	 */
	private int resolveCenterDrawable(Context context, String state) {
		int imgID = 0;
		if (stateResources.containsKey(state)) {
			String back = stateResources.get(state)[1];
			imgID = getDrawableId(context, back);
		}
		return imgID;
	}

	private int resolveBottomDrawable(Context context, String state) {
		int imgID = 0;
		if (stateResources.containsKey(state)) {
			String back = stateResources.get(state)[5];
			imgID = getDrawableId(context, back);
		}
		return imgID;
	}

	private int resolveRightDrawable(Context context, String state) {
		int imgID = 0;
		if (stateResources.containsKey(state)) {
			String back = stateResources.get(state)[6];
			imgID = getDrawableId(context, back);
		}
		return imgID;
	}

	/**
	 * Looks the name up as a drawable in the app's own package; getIdentifier returns 0 when
	 * nothing matches.
	 */
	public int getDrawableId(Context context, String imgName) {
		return context.getResources().getIdentifier(imgName, 
				"drawable", context.getPackageName());
	}

	/**
	 * Does nothing when the dialog is not showing.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * The callback is stored first, so even a rejected call replaces it and later clicks go to the
	 * new one. When the dialog is hidden, the state is applied before display and success reports
	 * 1; any exception is logged and reports 0. When it is already showing, the result is 0 and a
	 * debug toast appears.
	 */
	public void show(String state, ResultCallback callback) {
		this.callback = callback;
		if (!dialog.isShowing()) {
			try {
				this.pendingState = state;
				this.applyState(this.pendingState);
				dialog.dismiss();
				dialog.show();
				this.callback.onResult(1);
			} catch (Exception e) {
				PUPlatform.getInstance().LogE("over: "+e.getMessage());
				this.callback.onResult(0);
			}
		} else {
			this.callback.onResult(0);
			PUPlatform.getInstance().DebugToast("ui正在显示");
		}
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	@Override
	public void onClick(View v) {
		// Only the bottom and right images have this listener, so the center and left images never
		// reach here.
		switch (v.getId()) {
		case bottomViewId:
			callback.onResult(3);
			break;
		case rightViewId:
			callback.onResult(2);
			break;
		default:
		}
	}
}
