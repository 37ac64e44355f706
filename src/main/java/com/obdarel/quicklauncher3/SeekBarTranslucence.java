/*
 * Edits one stored translucence percent in "pref_data" with a single bar from 0 to 100 that snaps
 * to multiples of 5 and defaults to 80. onCreateDialogView builds the title, bar and summary and
 * loads the stored value. onProgressChanged then rewrites the title with the rounded value and
 * adds an extra tag to the summary when that value is 0. On OK the value is committed and also
 * sent to MainActivity's handler as message.what.
 */
package com.obdarel.quicklauncher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarTranslucence extends DialogPreference implements SeekBar.OnSeekBarChangeListener
{
	private final static String OPT_SEEKBAR_KEY = "iTransPercent";
	private final static int LAYOUT_PADDING = 10;
	private static SharedPreferences sp;
	MainActivity mMainActivity; 
	
	private final static int OPT_SEEKBAR_MAX_VALUE = 100;
	private final static int OPT_SEEKBAR_MIN_VALUE = 0;
	/**
	 * Stays 0 until onCreateDialogView assigns 80, before getValue first reads it.
	 */
	private static int OPT_SEEKBAR_DEF;
	private SeekBar bar;
	private TextView tv1_title,tv1_summary;
	private Context mContext;

	public SeekBarTranslucence(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mMainActivity = (MainActivity)mContext;
        sp = mMainActivity.getSharedPreferences("pref_data", Context.MODE_PRIVATE); 
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		Logger.i("seek bar", "progress:"+progress+"fromUser="+fromUser);
		// Rounded before the bar check, e.g. 78 → 15.6 → 16 → 80.
		int mProgress = getRound5(progress);
		if (seekBar == bar)
		{
			// Snapping and the title update both wait until tv1_title exists, that is, until
			// onCreateDialogView has built it.
			if(tv1_title != null)
			{
			  bar.setProgress(mProgress);
			  tv1_title.setText(mMainActivity.getString(R.string.seekbartranslucence_dlg_title)+ (mProgress));
			}
			if(tv1_summary != null)
			{
				// Only an exact 0 gets the bracketed extra string appended.
				if(mProgress == 0)
					tv1_summary.setText(mMainActivity.getString(R.string.seekbartranslucence_dlg_summary)+" [" + mMainActivity.getString(R.string.experienced) + "]");
				else
 					tv1_summary.setText(mMainActivity.getString(R.string.seekbartranslucence_dlg_summary));
			}
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar)
	{
		Logger.i("seek", "onStartTrackingTouch");
	}

	public void onStopTrackingTouch(SeekBar seekBar)
	{
		Logger.i("seek", "onStopTrackingTouch");
	}

	@Override
	protected View onCreateDialogView()
	{
		LinearLayout layout = new LinearLayout(mContext);

		layout.setPadding(LAYOUT_PADDING, LAYOUT_PADDING, LAYOUT_PADDING, LAYOUT_PADDING);
		// This must come before getValue below, or a missing key would load as 0.
		OPT_SEEKBAR_DEF = 80;		
		layout.setOrientation(LinearLayout.VERTICAL);

		tv1_title = new TextView(mContext);
		// A placeholder 0; bar.setProgress below can trigger onProgressChanged, which replaces it
		// with the loaded value.
		tv1_title.setText(mMainActivity.getString(R.string.seekbartranslucence_dlg_title)+ "0");
		tv1_title.setTextSize(20);
		layout.addView(tv1_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		bar = new SeekBar(mContext);
		bar.setOnSeekBarChangeListener(this);
		bar.setMax(OPT_SEEKBAR_MAX_VALUE - OPT_SEEKBAR_MIN_VALUE);
		bar.setProgress(getValue());
		layout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		tv1_summary = new TextView(mContext);
		// Tests the stored value here, whereas onProgressChanged tests the rounded progress.
		if(getValue() == 0)
			tv1_summary.setText(mMainActivity.getString(R.string.seekbartranslucence_dlg_summary)+" [" + mMainActivity.getString(R.string.experienced) + "]");
		else
			tv1_summary.setText(mMainActivity.getString(R.string.seekbartranslucence_dlg_summary));
		tv1_summary.setTextSize(20);
		layout.addView(tv1_summary, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	@Override
	protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		// Only the positive button saves and notifies the handler.
		if(positiveResult)
		{
			setValue(bar.getProgress());
		}
		Logger.i("seek", "onDialogClosed");
	}

	/**
	 * commit() writes synchronously before the message is built, and message.what holds the same
	 * percent.
	 */
	private void setValue(int what) 
	{
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(OPT_SEEKBAR_KEY, what);
		editor.commit();
		Logger.i("seek", "setValue");
		Message message = Message.obtain();
		message.obj = new String("SeekBarBendRMsg");
		message.what = what;
		mMainActivity.mHandler.sendMessage(message);	
	}

	private int getValue()
	{
		Logger.i("seek", "getValue");
		// A missing key yields OPT_SEEKBAR_DEF.
		return sp.getInt(OPT_SEEKBAR_KEY, OPT_SEEKBAR_DEF);
	}
	// rounds to the nearest multiple of 5
	private int getRound5(int number)
	{
		// 42 → 8.4 → 8 → 40; the result always lies between 0 and 100 for bar inputs.
		float temp = Math.round(number/10.0f * 2.0f)*10/2.0f;
		return (int)temp;
	}	 
}
