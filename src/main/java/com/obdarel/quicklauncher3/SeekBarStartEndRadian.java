/*
 * Edits four integers stored in the "pref_data" preferences from one dialog. Bars 1 and 2 hold a
 * start value and an end value, both snapped to multiples of 5. Bars 3 and 4 hold the inside and
 * outside offsets, each from 0 to 10. onCreateDialogView builds the titles and bars but sets no
 * bar progress; the first four onProgressChanged calls load the stored values into the bars one at
 * a time, and later calls handle real changes. After any later change to bar 1 or bar 2, the end
 * bar's progress is never below the start bar's. On OK, onDialogClosed writes all four values and
 * posts a message to MainActivity's handler.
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

public class SeekBarStartEndRadian extends DialogPreference implements SeekBar.OnSeekBarChangeListener
{
	private final static String OPT_SEEKBAR_KEY_START_RADIAN = "iStartArcRadian";
	private final static String OPT_SEEKBAR_KEY_END_RADIAN = "iEndArcRadian";
	private final static int LAYOUT_PADDING = 10;
	/**
	 * Static, so every instance of this class shares one reference; each constructor points it at
	 * the same "pref_data" file again.
	 */
	private static SharedPreferences sp;
	MainActivity mMainActivity; 
	/**
	 * Bar maxima: bars 1 and 2 run from 0 to 60, bars 3 and 4 from 0 to 10.
	 */
	private static int OPT_SEEKBAR_MAX1 = 60;
	private static int OPT_SEEKBAR_MAX2 = 60;
	private static int OPT_SEEKBAR_MAX3 = 10;
	private static int OPT_SEEKBAR_MAX4 = 10;
	/**
	 * Defaults for missing keys. The end default is in stored, shifted form, so 85 loads as bar
	 * progress 55 (85 - 30).
	 */
	private static int OPT_SEEKBAR_DEF1_START = 5;
	private static int OPT_SEEKBAR_DEF2_END = (30 + 55);
	private static int OPT_SEEKBAR_DEF3_INSIDE = 5;
	private static int OPT_SEEKBAR_DEF4_OUTSIDE = 2;
	private SeekBar bar1,bar2,bar3,bar4;
	/**
	 * Each flag marks a bar whose stored value has not been loaded yet; onCreateDialogView sets
	 * all four back to true for each new dialog.
	 */
	private boolean bFirstBar1 = true,bFirstBar2 = true,bFirstBar3 = true,bFirstBar4 = true;
	private TextView tv1_title,tv2_title,tv3_title,tv4_title;
    private final static String OPT_SEEKBAR_KEY_INSIDE_OFFSET = "iHalfROffset"; 
    private final static String OPT_SEEKBAR_KEY_OUTSIDE_OFFSET = "iDoubleROffset";   
    private Context mContext;
    Display display;
    WindowManager wm ;
    
	public SeekBarStartEndRadian(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The cast throws ClassCastException unless the context is a MainActivity; its handler is
        // needed when the dialog closes.
        mMainActivity = (MainActivity)context;
        sp = mMainActivity.getSharedPreferences("pref_data", Context.MODE_PRIVATE); 
	}

	/**
	 * While any bFirst flag is set, a call ignores seekBar and iProgress, loads the next bar's
	 * stored value in order 1 to 4, clears that flag and returns. Only after all four loads does
	 * it act on the bar that actually changed.
	 */
	public void onProgressChanged(SeekBar seekBar, int iProgress, boolean fromUser)
	{
		int iSelectedRadian = 0;
		if(bFirstBar1)
		{
			// bar1's title already shows this value from onCreateDialogView, so only the progress
			// is set.
			bar1.setProgress(getValue1());
			bFirstBar1 = false;
			return;
		}
		else if(bFirstBar2)
		{
			// the end bar is shown with an offset of 30 degrees
			tv2_title.setText(mContext.getResources().getString(R.string.seekbarstartendradian_dlg_endradian) + (getValue2()+30) + mContext.getResources().getString(R.string.seekbarstartendradian_dlg_radian));
			bar2.setProgress(getValue2());
			bFirstBar2 = false;
			return;
		}
		else if(bFirstBar3)
		{
			tv3_title.setText(mContext.getResources().getString(R.string.seekbarstartendradian_dlg_inside) + getValue3());
			bar3.setProgress(getValue3());
			bFirstBar3 = false;
			return;
		}
		else if(bFirstBar4)
		{
			tv4_title.setText(mContext.getResources().getString(R.string.seekbarstartendradian_dlg_outside) + getValue4());
			bar4.setProgress(getValue4());
			bFirstBar4 = false;
			return;
		}
		if (seekBar == bar1)
		{
			Logger.i("seek bar1", "progress:"+iProgress+"fromUser="+fromUser);
			// The titles are null until onCreateDialogView has run.
			if(tv1_title == null ||tv2_title == null)
				return;
			// Snaps to a multiple of 5 and writes it back so the thumb lands there, e.g. progress
			// 33 becomes 35.
			iSelectedRadian = getRound5(iProgress);
			bar1.setProgress(iSelectedRadian);
			tv1_title.setText(mContext.getResources().getString(R.string.seekbarstartendradian_dlg_startradian)+ iSelectedRadian + mContext.getResources().getString(R.string.seekbarstartendradian_dlg_radian));

			// Pushes the end bar up so it is not below the start: moving start to 40 with end at
			// 35 sets end to 40, which re-enters this method for bar2.
			if(bar2.getProgress() <= iSelectedRadian)
				bar2.setProgress(iSelectedRadian);

		}
		else if (seekBar == bar2)
		{
			Logger.i("seek bar2", "progress:"+iProgress+"fromUser="+fromUser);
			if(tv2_title == null ||tv1_title == null)
				return;
			iSelectedRadian = getRound5(iProgress);
			bar2.setProgress(iSelectedRadian);
			tv2_title.setText(mContext.getResources().getString(R.string.seekbarstartendradian_dlg_endradian) + (iSelectedRadian+30) + mContext.getResources().getString(R.string.seekbarstartendradian_dlg_radian));
			// Pulls the start down to keep start <= end: end dragged to 33 rounds to 35, and a
			// start of 40 drops to 35.
			if(iSelectedRadian <= bar1.getProgress())
				bar1.setProgress(iSelectedRadian);
		}
		else if (seekBar == bar3)
		{
			Logger.i("seek bar3", "progress:"+iProgress+"fromUser="+fromUser);
			if(tv3_title == null ||tv1_title == null)
				return;
			// The offsets are not rounded, so every step from 0 to 10 is kept.
			bar3.setProgress(iProgress);
			tv3_title.setText(mContext.getResources().getString(R.string.seekbarstartendradian_dlg_inside)+ iProgress);
		}
		else if (seekBar == bar4)
		{
			Logger.i("seek bar4", "progress:"+iProgress+"fromUser="+fromUser);
			if(tv4_title == null ||tv1_title == null)
				return;
			bar4.setProgress(iProgress);
			tv4_title.setText(mContext.getResources().getString(R.string.seekbarstartendradian_dlg_outside)+ iProgress);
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

	/**
	 * Builds a vertical list of title/bar pairs in the order start, end, inside, outside, and
	 * resets the load flags so the first callbacks fill in the stored values.
	 */
	@Override
	protected View onCreateDialogView()
	{
	LinearLayout layout = new LinearLayout(mContext);

	layout.setPadding(LAYOUT_PADDING, LAYOUT_PADDING, LAYOUT_PADDING, LAYOUT_PADDING);
	layout.setOrientation(LinearLayout.VERTICAL);
	bFirstBar1 = true;
	bFirstBar2 = true;
	bFirstBar3 = true;
	bFirstBar4 = true;

	tv1_title = new TextView(mContext);
	tv1_title.setText(mContext.getResources().getString(R.string.seekbarstartendradian_dlg_startradian)+ getValue1() + mContext.getResources().getString(R.string.seekbarstartendradian_dlg_radian));
	tv1_title.setTextSize(20);
	layout.addView(tv1_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

	bar1 = new SeekBar(mContext);
	bar1.setOnSeekBarChangeListener(this);
	bar1.setMax(OPT_SEEKBAR_MAX1);
	layout.addView(bar1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

	tv2_title = new TextView(mContext);
	// Adds 30 to the loaded value, matching the bar2 text in onProgressChanged.
	tv2_title.setText(mContext.getResources().getString(R.string.seekbarstartendradian_dlg_endradian)+ (getValue2()+30) + mContext.getResources().getString(R.string.seekbarstartendradian_dlg_radian));
	tv2_title.setTextSize(20);
	layout.addView(tv2_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

	bar2 = new SeekBar(mContext);
	bar2.setOnSeekBarChangeListener(this);
	bar2.setMax(OPT_SEEKBAR_MAX2);
	layout.addView(bar2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	
	tv3_title = new TextView(mContext);
	tv3_title.setText(mContext.getResources().getString(R.string.seekbarstartendradian_dlg_inside)+ getValue3());
	tv3_title.setTextSize(20);
	layout.addView(tv3_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

	bar3 = new SeekBar(mContext);
	bar3.setOnSeekBarChangeListener(this);
	bar3.setMax(OPT_SEEKBAR_MAX3);

	layout.addView(bar3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	tv4_title = new TextView(mContext);
	tv4_title.setText(mContext.getResources().getString(R.string.seekbarstartendradian_dlg_outside)+ getValue4());
	tv4_title.setTextSize(20);
	layout.addView(tv4_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	bar4 = new SeekBar(mContext);
	bar4.setOnSeekBarChangeListener(this);
	bar4.setMax(OPT_SEEKBAR_MAX4);
	layout.addView(bar4, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	return layout;
	}

	@Override
	protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		// Only the positive button saves; any other close leaves the stored values unchanged.
		if(positiveResult)
		{
			// The values are committed before the message is posted.
			setValue(bar1.getProgress(), bar2.getProgress(),bar3.getProgress(),bar4.getProgress());
            Message message = Message.obtain();
            message.obj = new String("SeekBarStartEndRadianMsg");
            message.what = 0;
            mMainActivity.mHandler.sendMessage(message);			
		}
		Logger.i("seek", "onDialogClosed");
	}

	/**
	 * One editor writes all four keys, and commit() writes them synchronously. For example, an end
	 * progress of 55 is stored as 85.
	 */
	private void setValue(int iStartRadian, int iEndRadian,int iInsideOffset,int iOutsideOffset) 
	{
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(OPT_SEEKBAR_KEY_START_RADIAN, iStartRadian);
		// the end radian is stored with the 30 degree offset of the end bar
		editor.putInt(OPT_SEEKBAR_KEY_END_RADIAN, iEndRadian + 30);
		editor.putInt(OPT_SEEKBAR_KEY_INSIDE_OFFSET, iInsideOffset);
		editor.putInt(OPT_SEEKBAR_KEY_OUTSIDE_OFFSET, iOutsideOffset);
		editor.commit();
	}

	private int getValue1()
	{
		Logger.i("seek", "getValue1 " + sp.getInt(OPT_SEEKBAR_KEY_START_RADIAN, OPT_SEEKBAR_DEF1_START));
		return sp.getInt(OPT_SEEKBAR_KEY_START_RADIAN, OPT_SEEKBAR_DEF1_START);
	}

	private int getValue2()
	{
		Logger.i("seek", "getValue2 " + sp.getInt(OPT_SEEKBAR_KEY_END_RADIAN, OPT_SEEKBAR_DEF2_END));
		// Undoes the 30 shift from setValue, so a stored 85 gives progress 55. The log line above
		// prints the unshifted stored value.
		return sp.getInt(OPT_SEEKBAR_KEY_END_RADIAN, OPT_SEEKBAR_DEF2_END) - 30;
	}
	private int getValue3()
	{
		Logger.i("seek", "getValue3 " + sp.getInt(OPT_SEEKBAR_KEY_INSIDE_OFFSET, OPT_SEEKBAR_DEF3_INSIDE));
		return sp.getInt(OPT_SEEKBAR_KEY_INSIDE_OFFSET, OPT_SEEKBAR_DEF3_INSIDE);
	}
	private int getValue4()
	{
		Logger.i("seek", "getValue4 " + sp.getInt(OPT_SEEKBAR_KEY_OUTSIDE_OFFSET, OPT_SEEKBAR_DEF4_OUTSIDE));
		return sp.getInt(OPT_SEEKBAR_KEY_OUTSIDE_OFFSET, OPT_SEEKBAR_DEF4_OUTSIDE);
	}
	// rounds to the nearest multiple of 5
	private int getRound5(int number)
	{
		// number/10*2 equals number/5. Math.round picks the nearest whole step, and *10/2 scales
		// it back up by 5: 33 → 6.6 → 7 → 35, and 32 → 6.4 → 6 → 30.
		float temp = Math.round(number/10.0f * 2.0f)*10/2.0f;
		return (int)temp;
	}	 
}
