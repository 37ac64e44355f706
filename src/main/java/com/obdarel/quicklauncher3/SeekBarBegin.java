/*
 * Preference dialog that edits an edge sensing area: start position and length as percentages of
 * display height, sensing width and drag distance in pixels, a percentage stored under
 * iDispBeginArea, and three enable checkboxes. onCreateDialogView builds the seek bars and
 * checkboxes from the "pref_data" preferences. onProgressChanged snaps each bar to steps of 5 and
 * keeps start plus length within 100. A half-second timer, user seek changes and checkbox clicks
 * all call invalidateAreaDraw, which replaces translucent red overlay windows on the enabled
 * screen edges to preview the area. onDialogClosed removes the overlays, stops the timer and, on
 * OK, commits every value and notifies MainActivity's handler.
 */
package com.obdarel.quicklauncher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Message;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarBegin extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
	/* Settings sense width */
	private static final String OPT_SEEKBAR_KEY_SENCE_WIDTH = "iSeekbar_sence_width";
	/**
	 * Fallback sensing width in px when nothing is stored. The constructor overwrites it, and
	 * because it is static the last constructed instance decides it for all of them.
	 */
	private static int OPT_SEEKBAR_DEF3 = 20;
	private static int OPT_SEEKBAR_MAX3 = 100;
	private SeekBar bar3;
	private TextView tv3_title;

	/* Settings start pos per */
	private static final String OPT_SEEKBAR_KEY_START_POS_PER = "iSeekbar_start_pos_per";
	/**
	 * Start position as a percentage of display height. Together with the length bar it is kept so
	 * that start plus length never exceeds 100.
	 */
	private static int OPT_SEEKBAR_DEF1 = 10;	/* 10% */
	private static int OPT_SEEKBAR_MAX1 = 100;	/* 100% */
	private SeekBar bar1;
	private TextView tv1_title;

	/* Settings length per */
	private static final String OPT_SEEKBAR_KEY_LENGTH_PER = "iSeekbar_length__per";
	/**
	 * Length as a percentage of display height. It is the second half of the start plus length at
	 * most 100 rule.
	 */
	private static int OPT_SEEKBAR_DEF2 = 60;	/* 60% */
	private static int OPT_SEEKBAR_MAX2 = 100;	/* 100% */
	private SeekBar bar2;
	private TextView tv2_title;

	/* Settings active drag distance px */
	private static final String OPT_SEEKBAR_KEY_DRAG_DIST_PX = "iActiveDragDistPx";
	/**
	 * Drag distance in px, from 0 to 500. Like every bar here it is snapped to multiples of 5.
	 */
	private static int OPT_SEEKBAR_DEF4 = 0;	/* 0px */
	private static int OPT_SEEKBAR_MAX4 = 500;	/* 500px */
	private SeekBar bar4;
	private TextView tv4_title;

	/* left side */
	private static final String OPT_SEEKBAR_KEY_ENABLE_LEFT = "bEnableLeft";
	private CheckBox checkbox_left;
	private TextView tv5_title;

	/* right side */
	private static final String OPT_SEEKBAR_KEY_ENABLE_RIGHT = "bEnableRight";
	private CheckBox checkbox_right;
	private TextView tv6_title;

	/* landscape */
	private static final String OPT_SEEKBAR_KEY_ENABLE_LANDSCAPE = "bLandscape";
	private CheckBox checkbox_landscape;
	private TextView tv7_title;

	/**
	 * Percentage stored under iDispBeginArea, default 75. It is only edited and saved here and
	 * plays no part in the overlay preview.
	 */
	private static final String OPT_SEEKBAR_KEY_DISP_BEGIN = "iDispBeginArea";
	private TextView tv8_title;
	private SeekBar bar8;
	private static int OPT_SEEKBAR_DEF8 = 75;
	private static int OPT_SEEKBAR_MAX8 = 100;	/* 100% */

	/**
	 * Each overlay field is non-null only while its view is attached to the window manager. Every
	 * path that removes the view also nulls the field, so a removed view is never removed a second
	 * time.
	 */
	private FrameLayout mOverlapViewLeft = null;
	private FrameLayout mOverlapViewRight = null;

	WindowManager wm ;
	Display display;
	/**
	 * Timer that draws the first preview. It is created in onCreateDialogView and cancelled and
	 * cleared in onDialogClosed.
	 */
	MyCountDownTimerInvaliDrawSampleArea mInvaliSampleArea = null;
	private static final int LAYOUT_PADDING = 10;
	private Context mContext;
	/**
	 * Static, so every instance shares one preferences handle, and each constructor reassigns it.
	 */
	private static SharedPreferences sp;
	MainActivity mMainActivity;

	public float fDisplayWidth;
	public float fDisplayHeight;
	public float fDisplayLongSide;
	public float fDisplayShortSide;
	public float FONT_SIZE = 15;
	public int TITLE_HEIGHT = LinearLayout.LayoutParams.WRAP_CONTENT;
	public boolean bSmallLayout = false;

	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 */
	public SeekBarBegin(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
		// The cast requires this preference to be inflated with a MainActivity as its context. Any
		// other context throws ClassCastException here.
		mMainActivity = (MainActivity) context;
		sp = mMainActivity.getSharedPreferences("pref_data", Context.MODE_PRIVATE);

		wm = (WindowManager) mMainActivity.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();

		Point point = new Point();
		display.getSize(point);
		fDisplayWidth = point.x;
		fDisplayHeight = point.y;

		// Sorting the two sides makes the later default independent of the current orientation.
		if (fDisplayHeight < fDisplayWidth) {
			fDisplayLongSide = fDisplayWidth;
			fDisplayShortSide = fDisplayHeight;
		} else {
			fDisplayLongSide = fDisplayHeight;
			fDisplayShortSide = fDisplayWidth;
		}
		{
			/* sence width */
			int r;
			// Default sensing width is 3% of the short side rounded to 5, with a floor of 15. For
			// example, 1080 gives 32, which rounds to 30; 400 gives 12, which rounds to 10 and is
			// then lifted to 15.
			r = (int)(fDisplayShortSide * 0.03);
			r = getRound5(r);
			if(r < 15){
				r = 15;
			}
			OPT_SEEKBAR_DEF3 = r;
		}
		Logger.i("width=" + display.getWidth());
		// Uses the width in the current orientation, so the smaller 8 text size depends on how the
		// device is held when the dialog is created.
		if(display.getWidth() <= 480) {
			bSmallLayout = true;
			FONT_SIZE = 8;
		}
	}
	
	/**
	 * Called when seek changed
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Logger.i("seek", "onProgressChanged fromUser=" + fromUser);

		// All bars share one handler; rounding first means the stored and shown values are always
		// multiples of 5.
		int val = getRound5(progress);
		if (seekBar == bar1) {
			/* seek bar 1 */
			if ((tv1_title != null)&&(tv2_title != null)) {
				// Writing the rounded value back can call this method again with fromUser false. A
				// multiple of 5 rounds to itself, so the repeat call makes no further change.
				bar1.setProgress(val);
				tv1_title.setText(mContext.getResources().getString(R.string.seekbarbegin_dlg_startpos) + val + "%");
				// Keeps the sensing strip on screen. For example, start 50 with length 60 sums to
				// 110, so length is cut to 50; that nested call then sees 50 + 50 and leaves start
				// alone.
				if(100 < (val + bar2.getProgress())) {
					bar2.setProgress(100 - val);
				}
			}
		} else if (seekBar == bar2) {
			/* seek bar 2 */
			if ((tv2_title != null)&&(tv1_title != null)) {
				bar2.setProgress(val);
				tv2_title.setText(mContext.getResources().getString(R.string.seekbarbegin_dlg_length) + val + "%");
				if(100 < (val + bar1.getProgress())) {
					bar1.setProgress(100 - val);
				}
			}
		} else if (seekBar == bar3) {
			/* seek bar 3 */
			if (tv3_title != null) {
				bar3.setProgress(val);
				tv3_title.setText(mContext.getResources().getString(R.string.seekbarbegin_dlg_sensing) + val + "px");
			}
		}else if (seekBar == bar4) {
			/* seek bar 4 */
			if (tv4_title != null) {
				bar4.setProgress(val);
				tv4_title.setText(mContext.getResources().getString(R.string.seekbarbegin_dlg_drag_dist_px) + val + "px");
			}
		}else if (seekBar == bar8) {
			/* seek bar 8 */
			if (tv8_title != null) {
				bar8.setProgress(val);
				tv8_title.setText(mContext.getResources().getString(R.string.seekbarbegin_dlg_disp_begin) + val + "%");
			}
		}
		// Only user drags redraw the preview. Programmatic changes, including the initial loads
		// and the coupled correction of the other bar, do not.
		if(fromUser) {
			invalidateAreaDraw(bar3.getProgress() ,bar1.getProgress() ,bar2.getProgress());
		}
	}
	
	/**
	 * Called when touching a seek bar
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Logger.i("seek", "onStartTrackingTouch");
	}

	/**
	 * Called when stop touching a seek bar
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Logger.i("seek", "onStopTrackingTouch");
	}

	/**
	 * Called when constructing a dialog
	 */
	@Override
	protected View onCreateDialogView() {

		/* allocate layout */
		final LinearLayout layout = new LinearLayout(mContext);
		layout.setPadding(LAYOUT_PADDING, LAYOUT_PADDING, LAYOUT_PADDING, LAYOUT_PADDING);
		layout.setOrientation(LinearLayout.VERTICAL);

		/*--------- seek bar 1 --------*/
		tv1_title = new TextView(mContext);
		tv1_title.setText(mContext.getResources().getString(R.string.seekbarbegin_dlg_startpos) + getValue1() + "%");
		tv1_title.setTextSize(FONT_SIZE);
		layout.addView(tv1_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, TITLE_HEIGHT));

		bar1 = new SeekBar(mContext);
		bar1.setOnSeekBarChangeListener(this);
		bar1.setMax(OPT_SEEKBAR_MAX1);
		// The listener is attached before the initial setProgress, so the loaded value also passes
		// through onProgressChanged with fromUser false and is rounded there.
		bar1.setProgress(getValue1());
		layout.addView(bar1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		/*--------- seek bar 2 --------*/
		tv2_title = new TextView(mContext);
		tv2_title.setText(mContext.getResources().getString(R.string.seekbarbegin_dlg_length) + getValue2() + "%");
		tv2_title.setTextSize(FONT_SIZE);
		layout.addView(tv2_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, TITLE_HEIGHT));

		bar2 = new SeekBar(mContext);
		bar2.setOnSeekBarChangeListener(this);
		bar2.setMax(OPT_SEEKBAR_MAX2);
		bar2.setProgress(getValue2());
		layout.addView(bar2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		/*--------- seek bar3 --------*/
		tv3_title = new TextView(mContext);
		tv3_title.setText(mContext.getResources().getString(R.string.seekbarbegin_dlg_sensing) + getValue3() + "px");
		tv3_title.setTextSize(FONT_SIZE);
		layout.addView(tv3_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, TITLE_HEIGHT));

		bar3 = new SeekBar(mContext);
		bar3.setOnSeekBarChangeListener(this);
		bar3.setMax(OPT_SEEKBAR_MAX3);

		bar3.setProgress(getValue3());
		layout.addView(bar3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		/*--------- seek bar 4 --------*/
		tv4_title = new TextView(mContext);
		tv4_title.setText(mContext.getResources().getString(R.string.seekbarbegin_dlg_drag_dist_px) + getValue4() + "px");
		tv4_title.setTextSize(FONT_SIZE);
		layout.addView(tv4_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, TITLE_HEIGHT));

		bar4 = new SeekBar(mContext);
		bar4.setOnSeekBarChangeListener(this);
		bar4.setMax(OPT_SEEKBAR_MAX4);
		bar4.setProgress(getValue4());
		layout.addView(bar4, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		/*--------- left side --------*/
		tv5_title = new TextView(mContext);
		tv5_title.setText(mContext.getResources().getString(R.string.seekbarbegin_dlg_left_side));
		tv5_title.setTextSize(FONT_SIZE);
		layout.addView(tv5_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, TITLE_HEIGHT));

		checkbox_left = new CheckBox(mContext);
		checkbox_left.setText(mContext.getResources().getString(R.string.seekbarbegin_dlg_enable));
		checkbox_left.setTextSize(FONT_SIZE);
		checkbox_left.setChecked(getValueLeft());
		layout.addView(checkbox_left, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Clicking a checkbox redraws at once with the current bar values, so toggling a side
        // shows or hides its overlay immediately.
        checkbox_left.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				invalidateAreaDraw(bar3.getProgress() ,bar1.getProgress() ,bar2.getProgress());
			}
		});


		/*--------- right side --------*/
		tv6_title = new TextView(mContext);
		tv6_title.setText(mContext.getResources().getString(R.string.seekbarbegin_dlg_right_side));
		tv6_title.setTextSize(FONT_SIZE);
		layout.addView(tv6_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, TITLE_HEIGHT));

		checkbox_right = new CheckBox(mContext);
		checkbox_right.setText(mContext.getResources().getString(R.string.seekbarbegin_dlg_enable));
		checkbox_right.setTextSize(FONT_SIZE);
		checkbox_right.setChecked(getValueRight());
		layout.addView(checkbox_right, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        checkbox_right.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				invalidateAreaDraw(bar3.getProgress() ,bar1.getProgress() ,bar2.getProgress());
			}
		});

		/*--------- landscape   --------*/
		tv7_title = new TextView(mContext);
		tv7_title.setText(mContext.getResources().getString(R.string.seekbarbegin_dlg_landscape));
		tv7_title.setTextSize(FONT_SIZE);
		layout.addView(tv7_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, TITLE_HEIGHT));

		checkbox_landscape = new CheckBox(mContext);
		checkbox_landscape.setText(mContext.getResources().getString(R.string.seekbarbegin_dlg_enable));
		checkbox_landscape.setTextSize(FONT_SIZE);
		checkbox_landscape.setChecked(getValueLandscape());
		layout.addView(checkbox_landscape, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The landscape box also triggers a redraw, although invalidateAreaDraw only consults the
        // left and right boxes.
        checkbox_landscape.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				invalidateAreaDraw(bar3.getProgress() ,bar1.getProgress() ,bar2.getProgress());
			}
		});

		/*--------- seek bar 8 --------*/
		{
			tv8_title = new TextView(mContext);
			tv8_title.setText(mContext.getResources().getString(R.string.seekbarbegin_dlg_disp_begin) + getValue8() + "%");
			tv8_title.setTextSize(FONT_SIZE);
			layout.addView(tv8_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, TITLE_HEIGHT));

			bar8 = new SeekBar(mContext);
			bar8.setOnSeekBarChangeListener(this);
			bar8.setMax(OPT_SEEKBAR_MAX8);
			bar8.setProgress(getValue8());
			layout.addView(bar8, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// Runs for 500 ms with a 10 s tick interval, so in effect it gives one onFinish half a
		// second later, which draws the preview from the loaded bar values.
		mInvaliSampleArea = new MyCountDownTimerInvaliDrawSampleArea(500, 10*1000);
		mInvaliSampleArea.start();
		return layout;
	}

	/**
	 * Binding seek bar
	 */
	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
	}

	/**
	 * Called when dialog closed
	 */
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Overlays and timer are torn down on both OK and cancel, so no preview window outlives
		// the dialog.
		if(mOverlapViewLeft != null) {
			wm.removeView(mOverlapViewLeft);
			mOverlapViewLeft = null;
		}
		if(mOverlapViewRight != null) {
			wm.removeView(mOverlapViewRight);
			mOverlapViewRight = null;
		}
		if(mInvaliSampleArea != null) {
			mInvaliSampleArea.cancel();
			mInvaliSampleArea = null;
		}
		// Values are read from the bars, not from the titles, so the saved numbers are the rounded
		// and coupled ones.
		if (positiveResult) {
			/* input data into preferences */
			setValue(bar1.getProgress(), bar2.getProgress(), bar3.getProgress(),
					bar4.getProgress(), bar8.getProgress(),
					checkbox_left.isChecked(), checkbox_right.isChecked(),checkbox_landscape.isChecked());

			/* change notification */
			Message msg = Message.obtain();
			// Same message text and what 0 as the radius dialog in SeekBarFan; MainActivity's
			// handler receives both.
			msg.obj = new String("SeekBarBendRMsg");
			msg.what = 0;
			mMainActivity.mHandler.sendMessage(msg);
		}

		Logger.i("seek", "onDialogClosed");
	}

	/**
	 * Set data into preferences
	 * @param start_pos
	 * @param length
	 * @param sence
	 */
	private void setValue(int start_pos, int length, int sence ,int drag_dist, int disp_begin, boolean bLeft, boolean bRight, boolean bLand) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(OPT_SEEKBAR_KEY_START_POS_PER, start_pos);
		editor.putInt(OPT_SEEKBAR_KEY_LENGTH_PER, length);
		editor.putInt(OPT_SEEKBAR_KEY_SENCE_WIDTH, sence);
		editor.putInt(OPT_SEEKBAR_KEY_DRAG_DIST_PX, drag_dist);
		editor.putInt(OPT_SEEKBAR_KEY_DISP_BEGIN, disp_begin);
		editor.putBoolean(OPT_SEEKBAR_KEY_ENABLE_LEFT, bLeft);
		editor.putBoolean(OPT_SEEKBAR_KEY_ENABLE_RIGHT, bRight);
		editor.putBoolean(OPT_SEEKBAR_KEY_ENABLE_LANDSCAPE, bLand);
		// commit writes synchronously, so the stored values are in place before the handler
		// message below is queued.
		editor.commit();
	}

	/**
	 * Get value1 from preferences
	 * @return value
	 */
	private int getValue1() {
		Logger.i("seek", "getValue1");

		// Each getter falls back to the matching default constant when the key is absent.
		return sp.getInt(OPT_SEEKBAR_KEY_START_POS_PER, OPT_SEEKBAR_DEF1);
	}

	/**
	 * Get value2 from preferences
	 * @return value
	 */
	private int getValue2() {
		Logger.i("seek", "getValue2");
		
		return sp.getInt(OPT_SEEKBAR_KEY_LENGTH_PER, OPT_SEEKBAR_DEF2);
	}
	
	/**
	 * Get value3 from preferences
	 * @return value
	 */
	private int getValue3() {
		Logger.i("seek", "getValue3");

		return sp.getInt(OPT_SEEKBAR_KEY_SENCE_WIDTH, OPT_SEEKBAR_DEF3);
	}

	/**
	 * Get value4 from preferences
	 * @return value
	 */
	private int getValue4() {
		Logger.i("seek", "getValue4");

		return sp.getInt(OPT_SEEKBAR_KEY_DRAG_DIST_PX, OPT_SEEKBAR_DEF4);
	}
	/**
	 * Get value8 from preferences
	 * @return value
	 */
	private int getValue8() {
		Logger.i("seek", "getValue8");

		return sp.getInt(OPT_SEEKBAR_KEY_DISP_BEGIN, OPT_SEEKBAR_DEF8);
	}

	private boolean getValueLeft() {
		Logger.i("seek", "getValue Left");
		// All three switches default to enabled when nothing is stored.
		return sp.getBoolean(OPT_SEEKBAR_KEY_ENABLE_LEFT, true);
	}

	private boolean getValueRight() {
		Logger.i("seek", "getValue Right");
		return sp.getBoolean(OPT_SEEKBAR_KEY_ENABLE_RIGHT, true);
	}

	private boolean getValueLandscape() {
		Logger.i("seek", "getValue Landscape");
		return sp.getBoolean(OPT_SEEKBAR_KEY_ENABLE_LANDSCAPE, true);
	}

	/**
	 * Rebuilds the preview from scratch: any attached overlay is removed first, then one is added
	 * per enabled side. Calling it repeatedly therefore never stacks windows.
	 */
	private void invalidateAreaDraw(int senceLengthPx,int positionPer, int lengthPer) {
        if(mOverlapViewLeft != null) {
			wm.removeView(mOverlapViewLeft);
			mOverlapViewLeft = null;
			Logger.i("invalidateAreaDraw" ,"mOverlapViewLeft = null");
		}

		if(mOverlapViewRight != null) {
			wm.removeView(mOverlapViewRight);
			mOverlapViewRight = null;
			Logger.i("invalidateAreaDraw", "mOverlapViewRight = null");
		}

		WindowManager.LayoutParams window_params = null;

		// From API 26 the overlay uses TYPE_APPLICATION_OVERLAY; older levels use
		// TYPE_SYSTEM_ALERT. The size, flags and offset are the same in both branches.
		if(Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
			// Width is the sensing width in px and height is lengthPer percent of display height.
			// For example, a height of 1920 with length 60 gives 1152 px, and start 10 gives a y
			// offset of 192.
			window_params = new WindowManager.LayoutParams(
					senceLengthPx, (int)(display.getHeight() * lengthPer / 100.0f),
					WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
							WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
					PixelFormat.TRANSLUCENT);
			window_params.setTitle("Load Average");
			/* Start position */
			window_params.y = (int)(display.getHeight() * positionPer / 100.0f);
		}else{
			window_params = new WindowManager.LayoutParams(
					senceLengthPx, (int)(display.getHeight() * lengthPer / 100.0f),
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
							WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
					PixelFormat.TRANSLUCENT);
			window_params.setTitle("Load Average");
			/* Start position */
			window_params.y = (int)(display.getHeight() * positionPer / 100.0f);
		}
        // Top-left gravity makes y count down from the top edge, matching the start percentage.
        if(checkbox_left.isChecked()) {
            window_params.gravity = Gravity.TOP | Gravity.LEFT;
            mOverlapViewLeft = new FrameLayout(mMainActivity);
            mOverlapViewLeft.setBackgroundColor(Color.argb(200, 255, 0, 0));
            if (wm != null) {
                wm.addView(mOverlapViewLeft, window_params);
                Logger.i("invalidateAreaDraw", "wm.addView left");
            }
        }

		if(checkbox_right.isChecked()) {
			// The same params object is reused, with only the gravity switched to the right edge,
			// so both strips share size and vertical offset.
			window_params.gravity = Gravity.TOP | Gravity.RIGHT;
            mOverlapViewRight = new FrameLayout(mMainActivity);
            mOverlapViewRight.setBackgroundColor(Color.argb(200, 255, 0, 0));
            if (wm != null) {
                wm.addView(mOverlapViewRight, window_params);
                Logger.i("invalidateAreaDraw", "wm.addView right");
            }
        }
	}

	/**
	 * Rounds to the nearest multiple of 5 by rounding a/5 and multiplying back. For example, 12
	 * gives 2.4, then 2, then 10; 13 gives 2.6, then 3, then 15.
	 */
	private int getRound5(int a){
		int b;
		b = (int)(Math.round((float)a/10.0f*2) *10.0f /2);

		return b;
	}

	/**
	 * Inner class so that onFinish can reach the enclosing bars and invalidateAreaDraw.
	 */
	public class MyCountDownTimerInvaliDrawSampleArea extends CountDownTimer {
		public MyCountDownTimerInvaliDrawSampleArea(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Logger.i("MyCountDownTimerInvaliDrawSampleArea", "onFinish1");
			// By this point onCreateDialogView has created all bars and checkboxes, which this
			// call reads.
			invalidateAreaDraw(bar3.getProgress() ,bar1.getProgress() ,bar2.getProgress());
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Only logs; the timer's drawing work happens in onFinish.
			Logger.i("MyCountDownTimerInvaliDrawSampleArea", "onTick" + millisUntilFinished);
		}
	}
}
