/*
 * Preference dialog for a single radius in px, the value stored under "iSeekbar_bend_r" in
 * "pref_data". The seek bar holds the radius minus 300; its maximum is the display's long side
 * minus 300, and the default is the display width read when the dialog is built. Moves are snapped
 * to steps of 5 and shown as radius px. On OK the radius is committed and sent to MainActivity's
 * handler, with the value in the message's what field.
 */
package com.obdarel.quicklauncher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarFan extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
	/* Settings key */
	private static final String OPT_SEEKBAR_KEY = "iSeekbar_bend_r";
	/**
	 * Fixed offset between bar progress and stored radius: radius = progress + 300.
	 */
	private static final int OPT_SEEKBAR_MIN_VALUE = 300;
	/**
	 * Static fallback radius, set in onCreateDialogView from the display width. getValue is only
	 * called after that assignment.
	 */
	private static int OPT_SEEKBAR_DEF;

	private static final int LAYOUT_PADDING = 10;
	private Context mContext;
	private static SharedPreferences sp;
	MainActivity mMainActivity;
	private SeekBar bar;
	private TextView tv1_title;
	public float fDisplayWidth;
	public float fDisplayHeigth;
	public float fDisplayLongSide;
	public float fDisplayShortSide;

	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 */
	public SeekBarFan(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
		// The cast requires a MainActivity context.
		mMainActivity = (MainActivity) context;
		sp = mMainActivity.getSharedPreferences("pref_data", Context.MODE_PRIVATE);
	}
	
	/**
	 * Called when seek changed
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Logger.i("seek bar", "progress:" + progress + "fromUser=" + fromUser);

		int val = getRound5(progress);
		/* seek bar 1 */
		if ((seekBar == bar) && (tv1_title != null)) {
			bar.setProgress(val);
			tv1_title.setText(mMainActivity.getString(R.string.seekbarfan_dlg_launcher_r) + (val + OPT_SEEKBAR_MIN_VALUE) + "px");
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
		final Display display = ((WindowManager) mMainActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		fDisplayHeigth = display.getHeight();
		fDisplayWidth = display.getWidth();
		if (fDisplayHeigth < fDisplayWidth) {
			fDisplayLongSide = fDisplayWidth;
			fDisplayShortSide = fDisplayHeigth;
		} else {
			fDisplayLongSide = fDisplayHeigth;
			fDisplayShortSide = fDisplayWidth;
		}

		{
			/* LauncherR default */
			OPT_SEEKBAR_DEF = (int) fDisplayWidth;
		}

		layout.setOrientation(LinearLayout.VERTICAL);

		/*--------- seek bar 1 --------*/
		tv1_title = new TextView(mContext);
		tv1_title.setTextSize(20);
		layout.addView(tv1_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		bar = new SeekBar(mContext);
		bar.setOnSeekBarChangeListener(this);
		// For example, a 1080 by 1920 display gives a maximum progress of 1620, so the radius
		// ranges from 300 to 1920 px.
		bar.setMax((int) fDisplayLongSide - OPT_SEEKBAR_MIN_VALUE);
		// With no stored value, 1080 - 300 = 780 becomes the progress, which the title shows as
		// 1080 px.
		bar.setProgress(getValue());
		layout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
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
		if (positiveResult) {
			/* input data into preferences */
			setValue(bar.getProgress());
		}

		Logger.i("seek", "onDialogClosed");
	}

	/**
	 * Set data into preferences
	 * @param value : radius
	 */
	private void setValue(int value) {
		SharedPreferences.Editor editor = sp.edit();
		// Converts progress back to a radius before storing; for example, progress 780 is stored
		// as 1080.
		value += OPT_SEEKBAR_MIN_VALUE;
		editor.putInt(OPT_SEEKBAR_KEY, value);
		editor.commit();
		Logger.i("seek", "setValue");

		/* change notification */
		Message msg = Message.obtain();
		msg.obj = new String("SeekBarBendRMsg");
		// Unlike SeekBarBegin, which sends 0, this message's what carries the new radius.
		msg.what = value;
		mMainActivity.mHandler.sendMessage(msg);
	}

	/**
	 * Get data from preferences
	 * @return value
	 */
	private int getValue() {
		Logger.i("seek", "getValue");
		// A stored radius below 300 would give negative progress.
		int v = sp.getInt(OPT_SEEKBAR_KEY, OPT_SEEKBAR_DEF) - OPT_SEEKBAR_MIN_VALUE;

		return v;
	}

	private int getRound5(int a){
		int b;
		// Same rounding to the nearest multiple of 5 as in SeekBarBegin, applied to progress, so
		// the radius moves in steps of 5 from 300.
		b = (int)(Math.round((float)a/10.0f*2) *10.0f /2);

		return b;
	}

}
