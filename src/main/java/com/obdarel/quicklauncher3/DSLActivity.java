/*
 * Settings screen where the user builds the entry list held by the DSLVFragment tagged mTag.
 * Entries are added with myInsert and a kind: 0 for a launcher app, 1 for a created shortcut, and
 * 10 for the flippage entry. Each list button stores iActiveList and shows AppListView with this
 * activity as listener, and onClickItem reads iActiveList to tell which cached array the position
 * indexes. Picking an app inserts it straight away. Picking a shortcut provider first starts that
 * provider for a result, and onActivityResult saves the icon and inserts the entry.
 */
package com.obdarel.quicklauncher3;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 設定画面<br />
 *
 */
public class DSLActivity extends Activity implements AppListView.Listener {

	/**
	 * Request code matched in onActivityResult when a shortcut provider returns its shortcut.
	 */
	private final static int REQUEST_CREATE_SHORTCUT = 1;

	/**
	 * A result under this code is sent back out as a REQUEST_CREATE_SHORTCUT request.
	 */
	private final static int REQUEST_PICK_SHORTCUT = 7;

    /** FragmentTag */
    private String mTag = "dslvTag";
    /** アプリ一覧 */
    AppListView.ListItem[] aAppList = null;
	/** ショートカットアプリ一覧 */
	AppListView.ListItem[] aShortcutList = null;

    /** 表示中のリストの種類（0: アプリ, 1: ショートカット） */
    public int iActiveList = 0;


  ArrayAdapter<String> adapter;

  ArrayList<String> mAppList;

  /** パッケージマネージャ */
	PackageManager mPackageManager;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dsl_activity);
  	    // The fragment is added only on first creation; after recreation the framework restores it
  	    // under the same tag, so the later findFragmentByTag(mTag) lookups still find it.
  	    if (savedInstanceState == null) {
  	    	FragmentManager fm = getFragmentManager();
  	    	FragmentTransaction ft = fm.beginTransaction();
  	    	DSLVFragment mDSLVFragment = new DSLVFragment();
  	    	ft.add(R.id.fragment_container, mDSLVFragment, mTag);
  	    	       // Commit changes
  	    	ft.commit();
  	    }
  	    mPackageManager = getPackageManager();
  	    Button add_app = (Button)this.findViewById(R.id.add_app);
  	    add_app.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View arg2) {
	  			// Must be set before the dialog opens, because onClickItem uses it to choose
	  			// between aAppList and aShortcutList.
	  			iActiveList = 0;
	  			// The array is built on the first tap only and reused afterwards, so later taps
	  			// skip the package query.
	  			if (aAppList == null) {
		  			Intent intent = new Intent(Intent.ACTION_MAIN, null);
		  			intent.addCategory(Intent.CATEGORY_LAUNCHER);
		  			List<ResolveInfo> list = mPackageManager.queryIntentActivities(intent, 0);
					 aAppList = new AppListView.ListItem[list.size()];
		  			if (list != null) {
		  				int i = 0;
		  				for (ResolveInfo resolve: list) {
		  					Drawable mDrawable = resolve.loadIcon(mPackageManager);
		  					// Turns each icon into a 64×64 BitmapDrawable so that all rows have
		  					// the same icon size; a drawable that is not a bitmap is first painted
		  					// onto an ARGB_8888 bitmap at its intrinsic size.
		  					final Drawable mIcon;{
							    Bitmap bitmap;
							    if (mDrawable instanceof BitmapDrawable) {
							        bitmap = ((BitmapDrawable) mDrawable).getBitmap();
							    } else {
							        bitmap = Bitmap.createBitmap(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
							        Canvas canvas = new Canvas(bitmap);
							        mDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
							        mDrawable.draw(canvas);
							    }
							    Bitmap bMapScaled = Bitmap.createScaledBitmap(bitmap, 64, 64, true);

							    //create a new Drawable from Bitmap
							    Resources resources = getResources();
							    mIcon = new BitmapDrawable(resources, bMapScaled);
							}
		  					// Package and activity class names are kept so the entry can be
		  					// inserted or launched later.
		  					aAppList[i++] = new AppListView.ListItem((String) resolve.loadLabel(mPackageManager), mIcon, resolve.activityInfo.packageName, resolve.activityInfo.name);
		  				}
		  			}
	  			}
				AppListView.show(DSLActivity.this,
						DSLActivity.this, getString(R.string.app_list_addapp), aAppList);
  			}
		});
  	    Button add_shortcut = (Button)this.findViewById(R.id.add_shortcut);
  	    add_shortcut.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View arg2) {
	  			iActiveList = 1;
	  			if (aShortcutList == null) {
		  			// Matches activities that offer to create shortcuts, not launchable apps.
		  			Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
		  			List<ResolveInfo> list = mPackageManager.queryIntentActivities(intent, 0);
					 aShortcutList = new AppListView.ListItem[list.size()];
		  			if (list != null) {
		  				int i = 0;
		  				for (ResolveInfo resolve: list) {
		  					Drawable mDrawable = resolve.loadIcon(mPackageManager);
		  					final Drawable mIcon;{
							    Bitmap bitmap;
							    if (mDrawable instanceof BitmapDrawable) {
							        bitmap = ((BitmapDrawable) mDrawable).getBitmap();
							    } else {
							        bitmap = Bitmap.createBitmap(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
							        Canvas canvas = new Canvas(bitmap);
							        mDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
							        mDrawable.draw(canvas);
							    }
							    Bitmap bMapScaled = Bitmap.createScaledBitmap(bitmap, 64, 64, true);

							    //create a new Drawable from Bitmap
							    Resources resources = getResources();
							    mIcon = new BitmapDrawable(resources, bMapScaled);
							}
		  					// activityName holds the provider's class, which onClickItem passes to
		  					// setClassName to start it.
		  					aShortcutList[i++] = new AppListView.ListItem((String) resolve.loadLabel(mPackageManager), mIcon, resolve.activityInfo.packageName, resolve.activityInfo.name);
		  				}
		  			}
	  			}
				AppListView.show(DSLActivity.this,
						DSLActivity.this, getString(R.string.app_list_addshortcut), aShortcutList);
  			}
		});
  	  Button add_flippage = (Button)this.findViewById(R.id.add_flippage);
	  add_flippage.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View arg2) {
			  FragmentManager fm = getFragmentManager();
			  DSLVFragment fragment = (DSLVFragment) fm.findFragmentByTag(mTag);
			  // Adding kind 10 is refused when the last entry is already kind 10, so this button
			  // never puts two in a row.
			  int iLastAdapterKind = fragment.myGetLastAdapterKind();
			  if (iLastAdapterKind == 10) {
				  return;
			  }
			  // A kind-10 entry has no package or target and timestamp 0.
			  fragment.myInsert(getString(R.string.app_list_flippage), "", "", 10,0);

		  }
	  });

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated; returning true only lets the menu be shown.
		return true;
	}

	@Override
	public void onClickItem(int position) {
		if (iActiveList == 0) {
    		FragmentManager fm = getFragmentManager();
    	    DSLVFragment fragment = (DSLVFragment) fm.findFragmentByTag(mTag);
    	    // An app entry is kind 0 with timestamp 0, and it needs no result round trip.
    	    fragment.myInsert(aAppList[position].text, aAppList[position].pText, aAppList[position].activityName,0, 0);
		} else if (iActiveList == 1) {
			String strPackageName = aShortcutList[position].pText;
			String strClassName = aShortcutList[position].activityName;
			// The explicit component starts only the chosen provider, and its result comes back
			// under REQUEST_CREATE_SHORTCUT.
			Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
			intent.setClassName(strPackageName, strClassName);
			startActivityForResult(intent, REQUEST_CREATE_SHORTCUT);
		}
	}

	/**
	 * 結果受け取り<br />
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.d("onActivityResult", "onActivityResult()" + resultCode);
		Logger.d("onActivityResult", "requestCode=" + requestCode);
		// On cancel, nothing is saved or inserted.
		if (resultCode != Activity.RESULT_OK) {
			Logger.d("onActivityResult", "canceled");
			return;
		}
		switch (requestCode) {
			case REQUEST_CREATE_SHORTCUT:
				// 新規ショートカットの作成された
				Logger.d("onActivityResult", "REQUEST_CREATE_SHORTCUT");
				// ショートカットのタイトルを取得
				String title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
				// ショートカットのインテントを取得
				Intent shortcutIntent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				// インテントにタイトルを設定
				shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
				// インテントをUriとして変換
				String intentUri = shortcutIntent.toUri(0);
				// ランチャーに設定するアイコンのビットマップを取得
				Bitmap bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
				// If no bitmap was returned, the icon is resolved from the provider's resources; a
				// missing package or resource is swallowed and leaves bitmap null.
				if ((bitmap == null) || !(bitmap instanceof Bitmap)) {
					// アイコンがアイコンのリソースIDだったりする場合に実行する
					Parcelable parcel = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
					if (parcel != null && parcel instanceof Intent.ShortcutIconResource) {
						// リソースパッケージ名を取得
						Intent.ShortcutIconResource resource = (Intent.ShortcutIconResource) parcel;
						try {
							Resources resourcesProvider = getPackageManager().getResourcesForApplication(resource.packageName);
							if (resourcesProvider != null) {
								// With null type and package, getIdentifier needs a fully
								// qualified name such as "pkg:drawable/icon"; an unknown name
								// yields 0, and getDrawable(0) then throws
								// Resources.NotFoundException, which is caught above.
								int id = resourcesProvider.getIdentifier(resource.resourceName, null, null);
								bitmap = drawableToBitmap(resourcesProvider.getDrawable(id));
							}
						} catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
						}
					}
				}

				// ローカルストレージにビットマップ画像を保存
				long timestamp = System.currentTimeMillis();
				// With timestamp 12345 and title "Mail", the file is "12345Mail.png"; the same
				// timestamp is passed to myInsert along with the entry.
				String strImageFileName = String.valueOf(timestamp) + title +".png";
				try {
					// アイコンがなければ保存しない（ランチャーは代わりのアイコンを表示する）
					if (bitmap != null) {
						savePngLocalStorage(strImageFileName, bitmap, getApplicationContext());
					}
				} catch (IOException e1) {
					// A failed save is only printed; the entry is still inserted.
					e1.printStackTrace();
				}
		   		FragmentManager fm = getFragmentManager();
		  	    DSLVFragment fragment = (DSLVFragment) fm.findFragmentByTag(mTag);
		  	    // A shortcut entry is kind 1 with an empty package and the intent URI in place of
		  	    // an activity name.
		  	    fragment.myInsert(title, "", intentUri, 1,timestamp);


				break;
			case REQUEST_PICK_SHORTCUT:
				Logger.d("onActivityResult", "REQUEST_PICK_SHORTCUT");
				// The intent the picker returned is started again, so its result arrives as
				// REQUEST_CREATE_SHORTCUT.
				startActivityForResult(data, REQUEST_CREATE_SHORTCUT);
				break;
			default:
				Logger.d("onActivityResult", "default");
		}
	}

/**
 * pngをローカルストレージに保存します。
 * @param name pngファイル名
 * @param bitmap 影像データ
 * @param context 呼び出し元コンテキスト
 * @return 処理結果
 * @throws IOException 入出力例外
 */
public static final boolean savePngLocalStorage(final String name, final Bitmap bitmap, final Context context) throws IOException {
    // Writes to the app's private files directory; MODE_PRIVATE replaces any file with the same
    // name. A failure to open the file propagates as IOException, and errors on close are ignored.
    BufferedOutputStream os = null;
    Bitmap copy = null;
    try {
        final FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
        os = new BufferedOutputStream(fos);
        // Compressing a mutable ARGB_8888 copy means the PNG is written from the same config
        // whatever the source was; only the copy is recycled, and the caller's bitmap is left
        // alone.
        copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // PNG is lossless, so the quality value 100 has no effect; the return value is compress's
        // success flag.
        boolean result = copy.compress(Bitmap.CompressFormat.PNG, 100, os);
        return result;
    } finally {
        if (copy != null) {
            copy.recycle();
        }
        if (os != null) {
            try {
                os.close();
            } catch (Exception e) {
            }
        }
    }
}

	/**
	 * Drawable型からBitmap型へ変換<br />
	 *
	 * @param drawable
	 * @return
	 */
   private Bitmap drawableToBitmap(Drawable drawable) {
      Bitmap bitmap = null;

      // A BitmapDrawable hands over its bitmap through getBitmap; any other drawable is painted
      // onto a new bitmap at its intrinsic size.
      if (drawable instanceof BitmapDrawable) {
          BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
          bitmap = bitmapDrawable.getBitmap();
      } else {
    	  // 不透明ならRGB_565、それ以外はARGB_4444で作成
          bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), (
        		  drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565));
           // setBounds makes the drawable fill the whole canvas before it is drawn.
           Canvas canvas = new Canvas(bitmap);
           drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
           drawable.draw(canvas);
      }
        return bitmap;
    }
}
