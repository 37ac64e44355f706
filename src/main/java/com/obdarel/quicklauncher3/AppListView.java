/*
 * Shows a modal list dialog whose rows pair a label with an icon. A caller builds ListItem entries
 * and passes them to show, which wraps them in ListAdapter. The adapter reuses the platform's
 * select_dialog_item row and puts each icon to the left of its text. When a row is tapped, the
 * dialog closes and the row's index goes back through Listener.
 */
package com.obdarel.quicklauncher3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * リスト選択ダイアログ<br />
 *
 */
public class AppListView {
	/**
	 * アイテムの選択を通知するリスナー<br />
	 *
	 */
	public interface Listener {
		/**
		 * アイテムが選択された時に呼ばれるメソッド<br />
		 * @param position　選択されたアイテムの位置
		 */
		void onClickItem(int position);
	}
	
	/**
	 * リストの項目<br />
	 *
	 */
	public static class ListItem {
		/** 項目文字列 */
		public final String text;
		/** アイコン */
		public final Drawable icon;
		/** パッケージ */
		public final String pText;
		/** アクティビティ */
		public final String activityName;
		
		/**
		 * Values are stored as passed; a null icon leaves the row without a drawable.
		 */
		public ListItem(String text, Drawable icon, String pText, String activityName) {
			this.text = text;
			this.icon = icon;
			this.pText = pText;
			this.activityName = activityName;
		}
		@Override
		public String toString() {
			return text;
		}
	}
	
	/**
	 * アダプター<br />
	 *
	 */
	public static class ListAdapter extends ArrayAdapter<ListItem> {
		private Context mContext = null;
	    public ListAdapter(Context context, ListItem[] items) {
	        // text1 is the TextView inside the platform row layout that the superclass binds and
	        // getView later decorates.
	        super(context, android.R.layout.select_dialog_item, android.R.id.text1, items);
	        mContext = context;
	    }
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        ListItem item = getItem(position);
	        // The superclass inflates or recycles the row and has already set its text, so only
	        // the icon and padding are added here.
	        View view = super.getView(position, convertView, parent);
	        TextView textView = (TextView) view.findViewById(android.R.id.text1);
	        textView.setCompoundDrawablesWithIntrinsicBounds(
	                item.icon, null, null, null);
	        // 5dpをピクセルに変換
	        float density = mContext.getResources().getDisplayMetrics().density;
			// Adding 0.5 before truncating rounds to the nearest pixel; density 1.5 gives 8.0 → 8,
			// and density 2.0 gives 10.5 → 10.
			int paddingDp = (int)(5 * density + 0.5f);
	        textView.setCompoundDrawablePadding(paddingDp);
	        return view;
	    }
	}

    /**
     * リストダイアログの表示<br />
     * @param context コンテキスト
     * @param listener 選択を通知するリスナー
     * @param title  タイトル
     * @param items  項目
     */
	public static void show(Context context, final Listener listener, String title, ListItem[] items) {
		ListAdapter adapter = new ListAdapter(context, items);
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		// タイトルを表示
		alert.setTitle(title);
		alert.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// which is the tapped row's index into items, and it is reported only after the
				// dialog is closed.
				listener.onClickItem(which);
			}
		});
		alert.show();
	}
}
