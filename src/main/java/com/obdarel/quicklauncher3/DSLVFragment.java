/*
 * Shows a saved, drag-sortable list of launcher entries: installed apps (kind 0), shortcuts stored
 * as intent URIs with an icon file (kind 1), and page-flip separators (kind 10). The entries live
 * in shared preferences under index-suffixed keys plus an iPackageNum count. onCreateView sets up
 * the drag-sort controller, package manager and preferences, then compacts away entries whose
 * packages are gone. onActivityCreated then loads the adapter from those slots. After that, each
 * insert, drop, removal or long-click delete rewrites slots 0 to count-1 from the adapter order
 * through SavePreferences, so the adapter order becomes what is stored.
 */
package com.obdarel.quicklauncher3;

import android.app.AlertDialog;
import android.app.ListFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class DSLVFragment extends ListFragment {

    private DragSortListView mDslv;
    private DragSortController mController;

    private ArrayList<String> mAppList;
    private PackageManager mPackageManager;
    List<ResolveInfo> appInfo;

    /**
     * Assigned in onCreateView; SavePreferences, DeleteUninstallAppFromPref, getView and
     * setListAdapter all read it, so they can only run after that.
     */
    public SharedPreferences sharedPref;                              // 共有プリファレンス
    public String sharedPrefName = "pref_data";				// 共有プリファレンス名前定義

    private ArrayAdapter<ListItem> adapter;
    private ArrayList<ListItem> list;

    /**
     * Set by the long-click listener and read later by the dialog's Yes button, so it holds the
     * row that was long-pressed; -1 until the first long click.
     */
    private int iDeleteIndex = -1;                                  // リストの中のデリートインデックス

    /**
     * Appends a new entry after the last row, with id 0, and then rewrites every preference slot.
     * The adapter is created in setListAdapter, so this needs onActivityCreated to have run.
     */
    public void myInsert(String  itemName, String itemPackageName, String uriName, int kind, long createMill){

        ListItem item = new ListItem(0, itemName, itemPackageName, uriName, kind, createMill);

        // Inserting at getCount() appends: with 3 rows the new item lands at index 3.
        int pos = adapter.getCount();
        adapter.insert(item, pos);

        SavePreferences();

    }

    /* ADAPTER内の最後のアイテムの種類を取得する
     */
    public int myGetLastAdapterKind()
    {
        //  アイテムがない場合はフリップページ（10）を返す
        int cnt = adapter.getCount();
        if(cnt == 0){
            return 10 ;
        }
        // The last row decides the result, so a list ending in a flip page returns 10 as well as
        // an empty one does.
        ListItem tempItem = adapter.getItem(cnt - 1);
        return tempItem.itemKind;
    }

    /**
     * Writes each adapter row i into the four i-suffixed keys, then stores the row count and a
     * page count. The page count is one plus the number of flip pages that are not in the last
     * row. Example: kinds [0,10,0,10] give 1, then 2 at index 1, and the flip at index 3 is last,
     * so iPageCnt is 2.
     */
    private void SavePreferences()
    {
        // ===========　Preference 保存処理
        // 共有プリファレンスのデータを更新

        SharedPreferences.Editor editor = sharedPref.edit();                        // Editorオブジェクト取得
        // Starts at 1 because a list with no flip pages still forms one page.
        int namecnt = 1;
        //  プリファレンスは一旦クリアしない

        int i = 0;
        // i is declared outside the loop so that afterwards it equals the row count written as
        // iPackageNum.
        for(;i<adapter.getCount();i++){
            ListItem item = adapter.getItem(i);
            editor.putString(String.format("strPackageName%d", i), item.itemPackageName);  // パッケージ名を共有プリファレンスに保存
            editor.putString(String.format("strUriName%d", i), item.itemUriName);          // アプリURIを共有プリファレンスに保存
            editor.putInt(String.format("iPackageKind%d", i), item.itemKind);      // 種類を共有プリファレンスに保存
            //  フリップページの場合、PageCntはインクリメント
            if(item.itemKind == 10){
                //  一番最後のアイテムのフリップページは数えない
                if(i != adapter.getCount()-1) {
                    namecnt++;
                }
            }
            editor.putLong(String.format("lCreateMill%d", i), item.lCreateMill);          // 作成時刻を共有プリファレンスに保存
        }
        // Readers stop at this count, so slots left over from an earlier, longer list are ignored
        // even though they are not removed.
        editor.putInt("iPackageNum", i);                                            // パッケージ数を共有プリファレンスに保存
        editor.putInt("iPageCnt", namecnt);                                           // アイテムの合計ページ　数を共有プリファレンスに保存
        // commit writes synchronously, so later reads in the same flow see the new order.
        editor.commit();                                                            // 設定を反映
        // ===========　Preference 保存処理終了

    }

    // 共有プリファレンスに保存されたデータベースから破損アプリを削除する（アプリのアンインストール）
    private void DeleteUninstallAppFromPref()
    {
        // wnum is the next slot to write to. Kept entries are packed down from slot i to slot
        // wnum. This is sound because editor writes only take effect at commit, so every read in
        // the loop still sees the old values. Example: slots [A, gone, B] leave A in 0, skip the
        // gone entry, write B to 1, and store iPackageNum 2.
        int wnum = 0 ;
        SharedPreferences.Editor editor = sharedPref.edit();                        // Editorオブジェクト取得
        //  プリファレンスは一旦クリアしない

        int packagenum = sharedPref.getInt("iPackageNum", -1);
        // Preferenceに格納されている名前を取得
        for(int i = 0;i < packagenum; i++) {
            //  対応Preferenceに格納されている内容を読み取る
            String strPackageName = String.format("strPackageName%d", i);   //  パッケージネームKey
            // The keys suffixed with wnum are the packed target slots; those suffixed with i are
            // the source slots.
            String strPackageName1 = String.format("strPackageName%d", wnum);   //  パッケージネームKey

            String strUriNaeme = String.format("strUriName%d", i); //  URI Key
            String strUriNaeme1 = String.format("strUriName%d", wnum); //  URI Key

            String strPKind = String.format("iPackageKind%d", i); //  種類Key
            String strPKind1 = String.format("iPackageKind%d", wnum); //  種類Key

            String strMill = String.format("lCreateMill%d", i); //  作成時刻Key
            String strMill1 = String.format("lCreateMill%d", wnum); //  作成時刻Key

            String strPackageNaeme = sharedPref.getString(strPackageName, "");   //  パッケージネームを読み取る
            String strUriName = sharedPref.getString(strUriNaeme, ""); //URIを読み取る
            int iPackageKind = sharedPref.getInt(strPKind, 0);      // 種類を取得

            long lMill = sharedPref.getLong(strMill, 0);                  // MillSecond
            // アイテム種類 = フリップページ（10）の場合はチェックせずに残す
            if(iPackageKind == 10){

            }
            else {
                //  ショートカットの場合、Intentからパッケージ名を取得する
                if (iPackageKind == 1) {
                    try {
                        // For a shortcut, the package to check is taken from the parsed intent's
                        // component. If there is no component, the stored package name is kept,
                        // and it is checked below only if it is not empty. The package slot
                        // written later then holds this component package.
                        Intent shortcutIntent = Intent.parseUri(strUriName, 0);         //  Componentを取得する
                        ComponentName componentName = shortcutIntent.getComponent();
                        if(componentName != null){
                            strPackageNaeme = componentName.getPackageName();
                        }
                        else{
                            Logger.e("DeleteUninstallAppFromPref", ":componentNameなし.暗黙的intentか");

                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        // An unparseable shortcut URI drops the entry: continue skips the write,
                        // so wnum does not advance.
                        continue;
                        //  当該アイテムは保存しないので、Keyなど全部削除

                    }
                }
                // ApplicationをChkしてフィルター
                if (strPackageNaeme.length() != 0) {
                    // Only a non-empty package name is checked, so an entry with an empty name
                    // survives this filter.
                    try {
                        mPackageManager.getApplicationInfo(strPackageNaeme, 0);   //  app情報を取得する

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        // A package that is no longer installed drops the entry in the same way as
                        // above.
                        continue;
                        //  当該アプリはFoundできないによって、Keyなど全部削除
                    }
                }

            }

            {
                //  有効なアイテムを前に詰めて保存し、wnumを増やす
                editor.putString(strPackageName1, strPackageNaeme);
                editor.putString(strUriNaeme1, strUriName);
                editor.putInt(strPKind1, iPackageKind);
                editor.putLong(strMill1, lMill);
                wnum++;

            }
        }

        // With no stored count the loop never runs, and 0 is written here.
        editor.putInt("iPackageNum", wnum);
        editor.commit();
        // 更新の処理完了
    }

    /**
     * Returns null until onCreateView has built the controller.
     */
    public DragSortController getController() {
        return mController;
    }


    /** ListItem class **/
    private class ListItem
    {
        /**
         * At load this holds the preference slot index the entry came from; entries added by
         * myInsert get 0. getItemIds exposes these values.
         */
        private int itemId = 0;
        private String itemName = "";
        private String itemPackageName = "";
        private String itemUriName = "";
        private int itemKind = 0;
        private long lCreateMill = 0;

        public ListItem()
        {
            super();
        }

        public ListItem(int aId, String aName)
        {
            super();
            this.itemId = aId;
            this.itemName = aName;
        }


        public ListItem(int aId, String aName, String aPackageName, String aUriName, int aKind, long aMill)
        {
            super();
            this.itemId = aId;
            this.itemName = aName;
            this.itemPackageName = aPackageName;
            this.itemUriName = aUriName;
            this.itemKind = aKind;
            this.lCreateMill = aMill;
        }

        public void setItemId(int itemId)
        {
            this.itemId = itemId;
        }

        public int getItemId()
        {
            return itemId;
        }

        public void setItemName(String itemName)
        {
            this.itemName = itemName;
        }

        public String getItemName()
        {
            return itemName;
        }
    }

    /**
     *
     * ListAdapter class - arrayAdapter
     */
    private class ListAdapter extends ArrayAdapter<ListItem>
    {
        private LayoutInflater mInflater;

        /**
         * Resource id 0 is passed because getView inflates its own row layout instead of using
         * ArrayAdapter's default one.
         */
        public ListAdapter(Context context, List<ListItem> objects)
        {
            super(context, 0, objects);
            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /* アイテムの種類に応じたアイコンと名前を持つ行Viewを作成する
         * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ListItem item = getItem(position);
            // convertView is not reused, so every call inflates and fills a new row.
            View aView = mInflater.inflate(R.layout.list_item_handle_right, parent, false);
            ViewHolder holder = new ViewHolder();
            Drawable dr;
            Bitmap bitmap = null;

            //	アイテムKindインデックスを保存して取得
            String strPkindName = String.format("iPackageKind%d", position);
            // The kind is read from the preference slot at this position, not from item.itemKind.
            // This relies on the slots matching adapter order, which SavePreferences restores
            // after each change. A missing slot defaults to 0 and is treated as an app.
            int iPackageKind = sharedPref.getInt(strPkindName, 0);          // iPackageKindを取得する

            //  アイテムKind＝アプリ
            if(iPackageKind == 0){
                String strPName = String.format("strPackageName%d", position);
                String strPackageName = "";                                                 // プリファレンスから取得するパッケージ名準備する
                strPackageName = sharedPref.getString(strPName, "");                        // プリファレンスからパッケージ名を取得する
                try {
                    //	Drawableを取得
                    dr = mPackageManager.getApplicationIcon(strPackageName);                // アプリのアイコン取得
                    //	BitmapDrawableの場合
                    if(dr instanceof BitmapDrawable) {                             // DrawableからBitmapを取得
                        BitmapDrawable drawableImage = (BitmapDrawable)dr;
                        bitmap = drawableImage.getBitmap();

                        //	他の種類Drawableの場合、Canvasに描画してBitmapを作成
                    } else {
                        // Icons that are not bitmaps are drawn onto a new ARGB canvas at their
                        // intrinsic size to get a bitmap.
                        bitmap = Bitmap.createBitmap(dr.getIntrinsicWidth(), dr.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);

                        dr.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        dr.draw(canvas);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // An uninstalled package leaves bitmap null, so the row shows no icon.
                    e.printStackTrace();
                }
                //  Drawable Bitmap取得完了
            }else if(iPackageKind == 1) {
                //  SHORT CUTの場合

                String strMill = String.format("lCreateMill%d", position); //  作成時刻Key
                long lMill = sharedPref.getLong(strMill, 0);       //  MillSecondを取得する

                //  ローカルに保存したアイコン画像を読み込む
                String fileName = String.valueOf(lMill) + item.getItemName() + ".png";
                // The icon file name is the creation millis followed by the item name: 1500 and
                // "Mail" give "1500Mail.png".
                try {
                    bitmap = loadBitmapLocalStorage(fileName, getActivity());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            else if(iPackageKind == 10)
            {
                // フリップページの場合
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.page_flip);
            }

            holder.ivItemIcon = (ImageView) aView.findViewById(R.id.drag_handle_test);
            // A null bitmap from any branch, including kinds other than 0, 1 and 10, leaves the
            // icon background unset.
            if ( bitmap != null) {
                // 128:128サイズのBitmapを再生成
                Bitmap bitmapResize = Bitmap.createScaledBitmap(bitmap, 128, 128, true);
                BitmapDrawable dr2 = new BitmapDrawable(getResources(), bitmapResize);
                // Every icon is scaled to 128x128 first, so rows look uniform whatever the source
                // size.
                holder.ivItemIcon.setBackgroundDrawable(dr2);

            }

            holder.ivDragHandler = (ImageView) aView.findViewById(R.id.drag_handle);
            holder.tvItemName = (TextView) aView.findViewById(R.id.text);

            aView.setTag(holder);
            holder.tvItemName.setText(item.getItemName());

            return aView;
        }
    }

    /**
     * Reads a bitmap from a file in the app's private storage. BitmapFactory.decodeStream returns
     * null for data it cannot decode. If openFileInput throws, buf is still null; the failed close
     * is swallowed by the inner catch, so the original exception reaches the caller.
     */
    public static final Bitmap loadBitmapLocalStorage(String imgPath, Context cxt)
            throws IOException, FileNotFoundException {

        BufferedInputStream buf=null;
        Bitmap bm=null;
        try {
            buf=new BufferedInputStream(cxt.openFileInput(imgPath));
            bm= BitmapFactory.decodeStream(buf);
        }finally {
            try {buf.close();}
            catch (Exception e) {}
        }
        return bm;
    }


    /**
     * Filled for each row and attached as the row's tag; getView does not read it back.
     */
    private class ViewHolder {
        ImageView  ivDragHandler;
        ImageView  ivItemIcon;
        TextView  tvItemName;
    }

    /**
     * Sorting starts on touch down over the drag_handle view. Removal is switched off here, and
     * the fling mode and click-remove id are set in case it is turned on.
     */
    public DragSortController buildController(DragSortListView dslv)
    {
        DragSortController controller = new DragSortController(dslv);
        controller.setDragHandleId(R.id.drag_handle);
        controller.setClickRemoveId(R.id.click_remove);
        controller.setRemoveEnabled(false);
        controller.setSortEnabled(true);
        controller.setDragInitMode(DragSortController.ON_DOWN);
        controller.setRemoveMode(DragSortController.FLING_REMOVE);
        return controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only inflates and configures the list here; the adapter is attached later in
        // onActivityCreated, after the list view exists.
        mDslv = (DragSortListView) inflater.inflate(R.layout.dslv_fragment_main, container, false);

        mController = buildController(mDslv);
        // The same controller supplies the floating drag view and handles touches, so dragging
        // goes through one object.
        mDslv.setFloatViewManager(mController);
        mDslv.setOnTouchListener(mController);
        mDslv.setDragEnabled(true);

        mAppList = new ArrayList<>();
        // ================= ==================

        mPackageManager = getActivity().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        appInfo = mPackageManager.queryIntentActivities(intent, 0);

        // 共有プリファレンスを設定
        sharedPref = getActivity().getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);

        // アンインストールされたアプリをプリファレンスから削除
        DeleteUninstallAppFromPref();

        return mDslv;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setListAdapter runs last, once the long-click, drop and remove listeners are in place.
        super.onActivityCreated(savedInstanceState);
        // getListView()でListView取得
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                //  リストの中のデリートインデックスを保存
                iDeleteIndex = position;

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle(getString(R.string.app_list_delete_title));
                alert.setMessage(getString(R.string.app_list_delete_msg));

                //   削除処理を追加
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        // OK button pressed
                        // iDeleteIndexはアイテムのインデックス
                        ListItem item = adapter.getItem(iDeleteIndex);
                        // The row is removed first; then at most one extra flip page is cleaned
                        // up, and only then is the result saved, so the cleanup is stored too.
                        adapter.remove(item);
                        DeleteDisableFlipPage();
                        SavePreferences();

                    }});

                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel  button pressed

                    }});

                // Returning true consumes the long press, so a normal item click does not also
                // fire.
                alert.show();
                return true;
            }
        });


        // ================= ==================

        mDslv = (DragSortListView) getListView();
        mDslv.setDropListener(onDrop);
        mDslv.setRemoveListener(onRemove);
        setListAdapter();
    }

    /**
     * Moves a row by removing it and inserting it at the target index. Example: [A,B,C] dropped
     * from 0 to 2 removes A to give [B,C], then inserts at 2 to give [B,C,A].
     */
    private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    // Dropping a row in place changes nothing and skips the save.
                    if (from != to) {
                        ListItem item = adapter.getItem(from);
                        adapter.remove(item);
                        adapter.insert(item, to);
                        DeleteDisableFlipPage();
                        SavePreferences();
                    }
                }
            };

    /**
     * Unlike drop and delete, this path saves without running DeleteDisableFlipPage.
     */
    private DragSortListView.RemoveListener onRemove =
            new DragSortListView.RemoveListener() {
                @Override
                public void remove(int which) {
                    ListItem item = adapter.getItem(which);
                    adapter.remove(item);
                    SavePreferences();
                }
            };

    //  不要なフリップページを1つ削除する
    public void DeleteDisableFlipPage(){
        // The loop stops one row before the end because each step looks at the next row. At most
        // one flip page is removed per call: a leading flip, or the first of two flips in a row.
        // Example: [10,0,10,10,0] becomes [0,10,10,0], and the pair needs another call. A trailing
        // single flip, or a list of one row, is left as it is.
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            ListItem item = adapter.getItem(i);
            ListItem itemNext = adapter.getItem(i + 1);
            //  一番初めのアイテムはフリップページの場合、あるいは2ページ以上は連続
            if(i == 0 && item.itemKind == 10){
                adapter.remove(item);
                break;
            }
            if(item.itemKind == 10
                    && itemNext.itemKind == 10){
                adapter.remove(item);
                break;
            }
        }
    }

    /**
     * Returns ids in the current display order; after drags they no longer follow slot order.
     */
    public ArrayList<Integer> getItemIds() {
        ArrayList<Integer> ret = new ArrayList<Integer>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ListItem item = adapter.getItem(i);
            ret.add(item.getItemId());
        }
        return ret;
    }


    /**
     * Rebuilds the list from preference slots 0 to iPackageNum-1, with a default of -1 so that
     * nothing is loaded when no count is stored. Entries are kept only for kinds 0, 1 and 10, and
     * each gets its slot index as its id.
     */
    public void setListAdapter() {
        list = new ArrayList<ListItem>();

        int packageNum = sharedPref.getInt("iPackageNum", -1);
        // Preferenceに格納されている名前を取得
        for(int i = 0;i < packageNum; i++) {
            //  対応Preferenceに格納されている内容を読み取る
            String strPackageName = String.format("strPackageName%d", i);
            String strUriNaeme = String.format("strUriName%d", i); //  URI Key
            String strPKind = String.format("iPackageKind%d", i); //  種類Key
            String strMill = String.format("lCreateMill%d", i); //  Mill
            String strItemName = "";

            String strPackageNaeme = sharedPref.getString(strPackageName, "");   //  パッケージネームを読み取る
            String strUriName = sharedPref.getString(strUriNaeme, ""); //URIを読み取る
            int iPackageKind = sharedPref.getInt(strPKind, 0);      // 種類を取得

            long lMillSecond = sharedPref.getLong(strMill, 0);                  // MillSecond

            //  アイテム種類 = アプリの場合
            if(iPackageKind == 0) {
                // ApplicationをChkしてフィルター
                ApplicationInfo AppInfo = null;
                try {
                    // An app that cannot be found is left out of the list. Its label is then
                    // loaded live, so renamed apps show their current name.
                    AppInfo = mPackageManager.getApplicationInfo(strPackageNaeme, 0);   //  app情報を取得する

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    continue;
                    //  当該アプリはFoundできないので、リストに追加しない
                }
                strItemName = AppInfo.loadLabel(mPackageManager).toString();    //  AppLabelを取得
                list.add(new ListItem(i, strItemName, strPackageNaeme, strUriName, iPackageKind, lMillSecond));

                //  アイテムKind項がショートカットの場合
            }
            else if(iPackageKind == 1) {
                Intent shortcutIntent = null;
                try {
                    shortcutIntent = Intent.parseUri(strUriName, 0);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                //  目に見えるテキストを取得する
                strItemName = shortcutIntent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);


                // A shortcut's visible name comes from the intent's EXTRA_SHORTCUT_NAME extra, and
                // its package is stored as empty.
                list.add(new ListItem(i, strItemName, "", strUriName, iPackageKind, lMillSecond));
            }

            //  アイテムKind項がフリップページの場合
            else if(iPackageKind == 10) {
                {
                    // Flip pages all use the same label from resources, whatever text was stored.
                    list.add(new ListItem(i, getString(R.string.app_list_flippage), "", strUriName, iPackageKind, lMillSecond));
                }
            }
        }
        // The adapter wraps this list, so later adapter edits change it as well.
        adapter = new ListAdapter(getActivity(), list);
        setListAdapter(adapter);

    }

}
