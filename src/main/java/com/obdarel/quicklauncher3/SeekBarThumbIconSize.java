/*
 * Edits three integers stored in "pref_data": an icon size percent (50 to 200, snapped to
 * multiples of 5), an icon position offset (0 to 10) and a selecting-size percent (10 to 30). The
 * two percent bars hold offsets from their minimum so that each starts at 0. getValue and
 * getValue3 subtract the minimum on load, and setValue adds it back on save. onCreateDialogView
 * builds three title/bar pairs and loads each bar, while onProgressChanged keeps the titles in
 * step. Saving on OK also posts the new icon size percent to MainActivity's handler.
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

public class SeekBarThumbIconSize extends DialogPreference implements SeekBar.OnSeekBarChangeListener
{
	private final static String OPT_SEEKBAR_KEY = "iIconSizePercent";
    private final static String OPT_SEEKBAR_KEY_ICON_POS_OFFSET = "iIconPositionOffset";
    private final static String OPT_SEEKBAR_KEY_ICON_SELECTING_SIZE = "iIconSizePercentSelecting";       
	private final static int LAYOUT_PADDING = 10;
	private static SharedPreferences sp;
	MainActivity mMainActivity; 
	/**
	 * Each percent bar spans max minus min: 150 steps for icon size and 20 for selecting size. The
	 * position bar runs from 0 to 10 with no offset.
	 */
	private final static int OPT_SEEKBAR_MAX_VALUE = 200;
	private final static int OPT_SEEKBAR2_MAX_VALUE = 10;
    private final static int OPT_SEEKBAR3_MAX_VALUE = 30;
	private final static int OPT_SEEKBAR_MIN_VALUE = 50;
	private final static int OPT_SEEKBAR2_MIN_VALUE = 0;
    private final static int OPT_SEEKBAR3_MIN_VALUE = 10;
	/**
	 * Left at 0 until onCreateDialogView assigns 100, just before the first getValue call.
	 */
	private static int OPT_SEEKBAR_DEF;
	private static int OPT_SEEKBAR_DEF2 = 6;
	private static int OPT_SEEKBAR_DEF3 = 20;
	private SeekBar bar,bar2,bar3;
	private TextView tv1_title,tv2_title,tv3_title;
	/**
	 * Filled in by onCreateDialogView from the default display.
	 */
	public float    fDisplayHeigth;
	public float    fDisplayWidth;
	public float    fDisplayLongSide;
	public float    fDisplayShortSide;	
	public float				FONT_SIZE = 20.0f;
	public int				TITLE_HEIGHT= LinearLayout.LayoutParams.WRAP_CONTENT; 
	private Context mContext;

	public SeekBarThumbIconSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mMainActivity = (MainActivity)context;
        sp = mMainActivity.getSharedPreferences("pref_data", Context.MODE_PRIVATE); 
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		Logger.i("seek bar", "progress:"+progress+"getRound5="+getRound5(progress)+"fromUser="+fromUser);
		if (seekBar == bar)
		{
			// Snaps to a multiple of 5, and the title adds the 50 minimum back: progress 73
			// becomes 75 and shows 125%.
			int iSelectedRadian = getRound5(progress);
			bar.setProgress(iSelectedRadian);
			if(tv1_title != null)
				tv1_title.setText(mMainActivity.getString(R.string.seekbarthumbiconsize_dlg_per)+ (iSelectedRadian+OPT_SEEKBAR_MIN_VALUE) + "%");
		}
		else if(seekBar == bar2 )
		{	
			bar2.setProgress(progress);
			if(tv2_title != null) 
			   tv2_title.setText(mMainActivity.getString(R.string.seekbarthumbiconsize_dlg_pos)+ progress);
		}
		else if(seekBar == bar3 )
		{	
			bar3.setProgress(progress);
			// The title adds the minimum of 10 back, so progress 10 shows 20%.
			if(tv3_title != null)
			   tv3_title.setText(mMainActivity.getString(R.string.seekbarthumbiconsize_dlg_selecting_size)+ (progress+OPT_SEEKBAR3_MIN_VALUE) + "%\n" + mMainActivity.getString(R.string.seekbarthumbiconsize_dlg_selecting_size2));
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
		WindowManager wm = (WindowManager) mMainActivity.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		fDisplayHeigth = display.getHeight();
		fDisplayWidth = display.getWidth();
		// Sorts the sides by length, so a 1080-by-1920 display gives long side 1920 and short side
		// 1080 whichever side is the width.
		if(fDisplayHeigth < fDisplayWidth)
		{
			fDisplayLongSide = fDisplayWidth;
			fDisplayShortSide = fDisplayHeigth;
		}
		else
		{
			fDisplayLongSide = fDisplayHeigth;
			fDisplayShortSide = fDisplayWidth;
		}
		// This must come before bar.setProgress(getValue()). With the static still at 0, a missing
		// key would load as -50; with 100 it loads as progress 50, which shows as 100%.
		OPT_SEEKBAR_DEF = 100;		
		layout.setOrientation(LinearLayout.VERTICAL);
		// tv1_title gets no text here. Its text is set only in onProgressChanged, which
		// bar.setProgress below can trigger.
		tv1_title = new TextView(mContext);		
		tv1_title.setTextSize(FONT_SIZE);
		layout.addView(tv1_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, TITLE_HEIGHT));

		bar = new SeekBar(mContext);
		bar.setOnSeekBarChangeListener(this);
		// Progress 0 to 150 maps to 50 to 200 percent.
		bar.setMax( OPT_SEEKBAR_MAX_VALUE - OPT_SEEKBAR_MIN_VALUE );
		bar.setProgress(getValue());
		layout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tv2_title = new TextView(mContext);
		tv2_title.setText(mContext.getResources().getString(R.string.seekbarthumbiconsize_dlg_pos)+ getValue2());
		tv2_title.setTextSize(FONT_SIZE);
		layout.addView(tv2_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, TITLE_HEIGHT));

		bar2 = new SeekBar(mContext);
		bar2.setOnSeekBarChangeListener(this);
		bar2.setMax(OPT_SEEKBAR2_MAX_VALUE);
		bar2.setProgress(getValue2());
		layout.addView(bar2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tv3_title = new TextView(mContext);
		tv3_title.setText(mContext.getResources().getString(R.string.seekbarthumbiconsize_dlg_selecting_size)+ getValue3() + "\n"
				          + mContext.getResources().getString(R.string.seekbarthumbiconsize_dlg_selecting_size2));
		tv3_title.setTextSize(FONT_SIZE);
		layout.addView(tv3_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, TITLE_HEIGHT));

		bar3 = new SeekBar(mContext);
		bar3.setOnSeekBarChangeListener(this);
		// Progress 0 to 20 maps to 10 to 30 percent.
		bar3.setMax(OPT_SEEKBAR3_MAX_VALUE - OPT_SEEKBAR3_MIN_VALUE);
		bar3.setProgress(getValue3());
		layout.addView(bar3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	@Override
	protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		// Only the positive button saves; cancelling leaves the preferences as they were.
		if(positiveResult)
		{
			setValue(bar.getProgress(), bar2.getProgress(), bar3.getProgress());
		}
		Logger.i("seek", "onDialogClosed");
	}

	/**
	 * Converts bar offsets back to stored percentages, so progress 75 and 10 become 125 and 20;
	 * the position offset is stored as is. The commit completes before the message is sent, and
	 * message.what carries the icon size percent.
	 */
	private void setValue(int value, int value2,int value3) 
	{
		SharedPreferences.Editor editor = sp.edit();
		int what = (value+OPT_SEEKBAR_MIN_VALUE);
		editor.putInt(OPT_SEEKBAR_KEY, what);
		editor.putInt(OPT_SEEKBAR_KEY_ICON_POS_OFFSET, value2);
		editor.putInt(OPT_SEEKBAR_KEY_ICON_SELECTING_SIZE, value3+OPT_SEEKBAR3_MIN_VALUE);
		editor.commit();
		Message message = Message.obtain();
		message.obj = new String("SeekBarRestartServiceMsg");
		message.what = what;
		mMainActivity.mHandler.sendMessage(message);	
	}

	private int getValue()
	{
		Logger.i("seek", "getValue");
		// Stored percent minus 50 gives the bar progress, so 100 becomes 50.
		return sp.getInt(OPT_SEEKBAR_KEY, OPT_SEEKBAR_DEF) - OPT_SEEKBAR_MIN_VALUE;
	}

	private int getValue2()
	{
		Logger.i("seek", "getValue2");
		return sp.getInt(OPT_SEEKBAR_KEY_ICON_POS_OFFSET, OPT_SEEKBAR_DEF2);
	}
	
	private int getValue3()
	{
		Logger.i("seek3", "getValue3");
		// The default of 20 gives progress 10.
		return sp.getInt(OPT_SEEKBAR_KEY_ICON_SELECTING_SIZE, OPT_SEEKBAR_DEF3) - OPT_SEEKBAR3_MIN_VALUE;
	}	 
	 
	// rounds to the nearest multiple of 5
	private int getRound5(int number)
	{
			// Same scaling as the rounding elsewhere: 73 → 14.6 → 15 → 75.
			float temp = Math.round(number/10.0f * 2.0f)*10/2.0f;
			return (int)temp;
	}


}
