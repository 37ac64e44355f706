/*
 * Reads a saved list of launch targets from shared preferences, splits it into pages, and prepares
 * per-page icon bitmaps, sizes and optional background colours. It then places thin touch strips
 * on the left and/or right screen edge as overlay windows. Touching a strip opens a full-screen
 * overlay that draws a fan of ring-shaped sectors; moving the finger highlights a sector through
 * triangle hit tests, and lifting the finger launches that app or shortcut. The inner view classes
 * read and write the service's fields directly, so onStartCommand must build the lists, sizes and
 * strips before any touch arrives. Countdown timers drive the launch animation, the auto-close, a
 * temporary disabled mode and a delayed rebuild after rotation.
 */
package com.obdarel.quicklauncher3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Started, unbound service: onBind returns null. Every per-page collection below is indexed as
 * [page][slot], and the inner views read these fields directly instead of receiving copies.
 */
public class LauncherService extends Service {
    public static final boolean MY_DEBUG = false;

    static final String TAG = "QuickLauncher";
    private static final String NOTIFICATION_CHANNEL_ID = "Quick_Arc_Launcher3_Channel";

    /**
     * Edge strip views: index 0 is the left edge and index 1 the right. Each stays null while its
     * side is disabled, and changedRotate clears both while it rebuilds them.
     */
    CMyViewBegin mMyViewBeginLeft = null;
    CMyViewBegin mMyViewBeginRight = null;
    // サービス開始時の時間の記録(ミリ秒）
    public long lStartServiceTimeMillis = System.currentTimeMillis();
    /**
     * Time of the latest ACTION_DOWN on either strip. ACTION_UP subtracts it from the release time
     * to tell a deliberate hold from a quick tap.
     */
    public long lDownTouchActionTimeMillis = 0;
    /**
     * A press that lasts this many milliseconds or less does not launch anything. It puts the
     * strips into disabled mode instead; for example, a 300 ms tap is rejected and a 600 ms hold
     * is accepted.
     */
    public long lIgnoreStartTime = 400;
    /**
     * If the highlighted slot changed within this many milliseconds before release, the previous
     * slot is launched, so a finger that slips onto a neighbour while lifting still opens the
     * intended entry.
     */
    public long lIgnoreMillisFormPreIndex = 100;

    /** プリファレンス取得用 */
    public SharedPreferences sharedPref;
    /**
     * Name of the preferences file. onStartCommand opens it through a package context.
     */
    public String sharedPrefName = "pref_data";

    /**
     * Length of the launch animation in milliseconds. The rotation-delay timer waits iFinishTime +
     * 1000, which is 1175 ms with this value.
     */
    public int iFinishTime = 175;
    /**
     * -1 means no launch animation is running. Otherwise it holds the milliseconds left, updated
     * on every tick, and while it is not -1 touches are ignored and the highlighted slot is
     * frozen.
     */
    public long mMillisUntilFinished = -1;
    /**
     * Remaining share of the launch animation, from 1 down toward 0; for example, 87 ms left of
     * 175 gives about 0.497. It drives icon growth and fade-out in onDraw.
     */
    public float mPercentUntilFinished = 1;
    /**
     * Idle period after the last touch before the open fan and the dragging view are removed
     * automatically.
     */
    public int iCloseActionTimerMil = 5000;
    /**
     * Timer used to retry changedRotate once a running launch animation has had time to end.
     */
    MyCountDownTimerDelayChangeRotate mDelayChangeRotateTimer = null;

    WindowManager wm;
    public Vibrator mVib;
    /**
     * Display size of the default display in its current orientation, refreshed by changedRotate.
     */
    public float fDisplayHeight;
    public float fDisplayWidth;
    /**
     * Shorter and longer display side, independent of orientation; the short side supplies the
     * default radius, the icon-size cap and the strip width.
     */
    public float fDisplayShortSide;
    public float fDisplayLongSide;
    /**
     * Fixed dp estimates converted to pixels, 25 dp for the status bar and 48 dp for the
     * navigation bar; at density 3.0 they become 75 and 144 px.
     */
    public int iStatusBarPx;
    public int iNavigationBarPx;
    /**
     * Per-page icon edge length in pixels, and 1.5 times that for the enlarged highlighted icon.
     */
    public int[] iIconSizePerAction = null;
    public int[] iIconSizeBigPerAction = null;
    /**
     * Thumbnail size as a percentage of display width: 20 % of a 1080 px width gives
     * iIconSizeSelecting = 216.
     */
    public int iIconSizePercentSelecting = 20;
    public int iIconSizeSelecting = 0;
    /**
     * Label text size, set to 0.28 × iIconSizeSelecting with a minimum of 24; for a 216 px
     * thumbnail this is 60.48.
     */
    public float fIconTextSize = 0;
    /**
     * Fan radius used for icon placement. The inner radius is a fraction of it; both initial
     * values are replaced from preferences in onStartCommand.
     */
    public float mActionBendR = 480;
    public float mActionBendHalfR = mActionBendR * 0.54f;
    public boolean bEnableLeft = true;
    public boolean bEnableRight = true;
    /**
     * Drawing style: 1 fills sectors with colour, 0 draws flat grey sectors plus separator lines.
     * onStartCommand always sets it back to 1.
     */
    public int iModeDraw = 1;
    public boolean bAutoBackgroundColor = true;
    /**
     * Sector opacity percentage. 0 leaves sectors unfilled in style 1 and switches the icons to
     * the outlined variant.
     */
    public int iTransPercent = 80;
    /**
     * Stored inverted. A saved value of 75 becomes 25, so the strip background alpha is 255 × 25 /
     * 100 = 63.
     */
    public int iDispBeginArea = 75;
    public boolean bVibrate = false;
    public boolean bStartingAnimation = false;
    /**
     * Start and end of the fan in degrees, counted from straight up; the saved defaults are 5 and
     * 85.
     */
    public int iStartArcRadian = 0;
    public int iEndArcRadian = 90;
    public float mActionBendRad = 90;
    public int iIconSizePercent = 100;
    public boolean bEnableThumb = true;
    /**
     * Drag distance in pixels needed before the fan opens; 0 opens it immediately on ACTION_DOWN.
     */
    public int iActiveDragDistPx = 0;
    /**
     * When false, changedRotate leaves the strips removed while the device is in landscape.
     */
    public boolean bLandscape = false;
    public int iPageCnt = 1;
    /**
     * Degrees reserved for the page-flip slot at the start of every page when more than one page
     * exists.
     */
    public int iFlipPageRadian = 10;
    public float mActionIconSpace = 50;
    /**
     * Multiplier on mActionBendR that sets where icons sit. onStartCommand adds 0.03 + 0.03 ×
     * iIconPositionOffset; starting from 1 with offset 6 this gives 1.21.
     */
    public float fIconPosition = 1;
    public int iIconPositionOffset = 6;
    /**
     * Strip geometry: width in px, top offset in px, and start and length as percentages of
     * display height.
     */
    public int iBeginAreaWidth = 20;
    public int iBeginAreaYOffSet = 0;
    public int iBeginAreaStartPercent = 0;
    public int iBeginAreaLengthPercent = 100;
    /**
     * Radius offsets. The inner radius is R × (0.34 + 0.04 × iHalfROffset), 0.54 R at 5; the outer
     * hit radius is R × (1 + 0.2 × iDoubleROffset), 1.4 R at 2.
     */
    public int iHalfROffset = 5;
    public int iDoubleROffset = 2;
    /**
     * Screen size in inches from preferences; it scales the icon shadow radius.
     */
    public float fInch = 0;

    // データ保管用
    public int iAppNum;
    /**
     * Slots per page, counting the page-flip slot when there are several pages.
     */
    public int[] iAppNumPerAction;
    /**
     * Angular width in degrees of each ordinary slot on a page.
     */
    public float[] fDegreePerDivPerAction;
    PackageManager mPackageManager;
    // データ保管用(アプリ名）：mLaunchAppNameList
    // データ保管用(パッケージ名）：mLaunchPackageNameList
    // データ保管用(URI・クラス名）：mLaunchUriNameList
    // データ保管用(アプリＩＣＯＮ）：mLaunchBitmapIcon
    ArrayList<ArrayList<String>> mLaunchAppNameListPerAction;
    /**
     * Parallel per-page lists: entry j of each list describes the same slot. For kind 0 the URI
     * list holds an optional activity class name, and for kind 1 a shortcut intent URI. The colour
     * lists start as 0, which the drawing code reads as "no automatic colour".
     */
    ArrayList<ArrayList<String>> mLaunchPackageNameListPerAction;
    ArrayList<ArrayList<String>> mLaunchUriNameListPerAction;
    ArrayList<ArrayList<Integer>> mLaunchKindListPerAction;
    ArrayList<ArrayList<Long>> mLaunchCreateMillListPerAction;
    /**
     * Icon lists for normal, enlarged and thumbnail size. A page's list can be shorter than its
     * name list when loading an icon throws, which is why the hit test and the draw loop check the
     * list size.
     */
    ArrayList<ArrayList<Bitmap>> mLaunchBitmapIconPerAction;
    ArrayList<ArrayList<Bitmap>> mLaunchBitmapIconBigPerAction;
    ArrayList<ArrayList<Bitmap>> mLaunchBitmapIconSelectingPerAction;
    ArrayList<ArrayList<Integer>> mLaunchAutoBackgroundColorListPerAction;
    ArrayList<ArrayList<Integer>> mLaunchAutoBackgroundColorSelectingListPerAction;
    ArrayList<ArrayList<Integer>> mLaunchAutoBackgroundColorWhityListPerAction;

    /**
     * Registers the notification channel on API 26 and later with lights and vibration turned off.
     * Registering the same channel ID again does not add a second channel.
     */
    private void createChannelIfNeeded()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,"Quick Arc Launcher Notification" , NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }


    /**
     * Posts a notification on the same channel with ID 1, so it takes the place of the foreground
     * notification that uses that ID.
     */
    private void NortifyMessage(String title, String message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_action)
                .setContentTitle(title)
                .setContentText(message);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        // id of notification is 1
        notificationManager.notify(1,builder.build());
    }



    /**
     * On API 26 and later the service enters the foreground at creation, with a notification that
     * opens MainActivity when tapped. Older releases enter the foreground later, at the end of
     * onStartCommand's setup.
     */
    @Override
    public void onCreate() {
        final String STRMETHOD = "onCreate";
        Logger.i(TAG, "LauncherService " + STRMETHOD + ", StartSevceTime"
                + lStartServiceTimeMillis);
        Logger.Toast(this, "MyService#" + STRMETHOD);
        mPackageManager = getPackageManager();

        //-------------
        // Start service with Notification (for avoid shut down by OS )
        //-------------
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API VERSION >= 26(Android8.0)
            Intent notificationIntent = new Intent(this, MainActivity.class);

            // App に戻るPending を作成する
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            createChannelIfNeeded();
            Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(getString(R.string.app_info_disp_setting))
                    .setSmallIcon(R.drawable.ic_action)
                    .setContentIntent(pendingIntent)
                    .setContentText(getString(R.string.app_info_summary))
                    .build();
            // ID 1 is shared with the pre-API-26 path and with NortifyMessage, so all of them
            // update a single notification.
            startForeground(1, notification);
        }

    }

    /**
     * Runs the whole setup in order: system services and display metrics, then saved entries
     * grouped into pages, then slot angles, then layout settings from preferences, then icon
     * sizes, then the strip windows, then icon bitmaps and colours. The strips are added before
     * the bitmaps exist, but the fan that reads the bitmaps is only created by a later touch.
     * Returning 1 is START_STICKY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String STRMETHOD = "onStartCommand";
        Logger.Toast(this, "MyService#" + STRMETHOD);
        // The tick interval is longer than the whole duration, so the timer serves as a one-shot
        // delay of iFinishTime + 1000 ms whose onFinish calls changedRotate.
        mDelayChangeRotateTimer = new MyCountDownTimerDelayChangeRotate(
                iFinishTime + 1000, 10000);
        // バイブレータ
        mVib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        final Integer DEFAULT = 0;
        Logger.i("BuildConfig.DEBUG", Boolean.toString(false));

        Context serviceContext = null;

        Display disp = wm.getDefaultDisplay();
        fDisplayHeight = disp.getHeight();
        fDisplayWidth = disp.getWidth();

        // Sorts the two measured sides into long and short, so the defaults below do not depend on
        // the orientation at start-up.
        if (fDisplayHeight < fDisplayWidth) {
            fDisplayLongSide = fDisplayWidth;
            fDisplayShortSide = fDisplayHeight;
        } else {
            fDisplayLongSide = fDisplayHeight;
            fDisplayShortSide = fDisplayWidth;
        }
        iNavigationBarPx = (int) (48 * getResources().getDisplayMetrics().density);
        iStatusBarPx = (int) (25 * getResources().getDisplayMetrics().density);

        // コンテキスト
        try {
            // Preferences are read through a package context created with CONTEXT_RESTRICTED
            // rather than through the service's own context.
            serviceContext = createPackageContext("com.obdarel.quicklauncher3",
                    Context.CONTEXT_RESTRICTED);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        /*
         * プリファレンスから登録済のアプリを読み取り
         */
        SharedPreferences sharedPref = serviceContext.getSharedPreferences(
                sharedPrefName, Context.MODE_PRIVATE);

        // -1 marks that no list was ever saved. The user is asked to edit the list, and the entry
        // loop below then runs zero times.
        int iPackageNum = sharedPref.getInt("iPackageNum", -1);
        iAppNum = iPackageNum;
        if (iPackageNum == -1) {
            Toast toast = Toast.makeText(this, getString(R.string.app_info_please_edit_app), Toast.LENGTH_LONG);
            toast.show();
        }
        iPageCnt = sharedPref.getInt("iPageCnt", 1);

        /*
         * データ保管用（２次元配列）
         */
        mLaunchAppNameListPerAction = new ArrayList<ArrayList<String>>(iPageCnt);
        mLaunchPackageNameListPerAction = new ArrayList<ArrayList<String>>(
                iPageCnt);
        mLaunchUriNameListPerAction = new ArrayList<ArrayList<String>>(iPageCnt);
        mLaunchKindListPerAction = new ArrayList<ArrayList<Integer>>(iPageCnt);
        mLaunchCreateMillListPerAction = new ArrayList<ArrayList<Long>>(iPageCnt);
        mLaunchBitmapIconPerAction = new ArrayList<ArrayList<Bitmap>>(iPageCnt);
        mLaunchBitmapIconBigPerAction = new ArrayList<ArrayList<Bitmap>>(
                iPageCnt);
        mLaunchBitmapIconSelectingPerAction = new ArrayList<ArrayList<Bitmap>>(
                iPageCnt);
        iAppNumPerAction = new int[iPageCnt];
        iIconSizePerAction = new int[iPageCnt];
        iIconSizeBigPerAction = new int[iPageCnt];
        fDegreePerDivPerAction = new float[iPageCnt];
        mLaunchAutoBackgroundColorListPerAction = new ArrayList<ArrayList<Integer>>(
                iPageCnt);
        mLaunchAutoBackgroundColorSelectingListPerAction = new ArrayList<ArrayList<Integer>>(
                iPageCnt);
        mLaunchAutoBackgroundColorWhityListPerAction = new ArrayList<ArrayList<Integer>>(
                iPageCnt);
        // サービス内部(プリファレンスからユーザ設定を読み込み
        int iPackCursor = 0; // プリファレンスから読み込むアプリのカーソル
        // Pages are filled in order from one global cursor. iPackCursor is not reset per page, so
        // each page continues where the previous page stopped at a kind-10 separator.
        for (int IterPageIndex = 0; IterPageIndex < iPageCnt; IterPageIndex++) {

            /*
             * 一時やすばしょ（１次元配列）
             */
            ArrayList<String> mLaunchAppNameListTempPerAction = new ArrayList<String>();
            ArrayList<String> mLaunchPackageNameListTempPerAction = new ArrayList<String>();
            ArrayList<String> mLaunchUriNameListTempPerAction = new ArrayList<String>();
            ArrayList<Integer> mLaunchKindListTempPerAction = new ArrayList<Integer>();
            ArrayList<Long> mLaunchCreateMillListTempPerAction = new ArrayList<Long>();
            ArrayList<Integer> mLaunchAutoBackgroundColorListTempPerAction = new ArrayList<Integer>();
            ArrayList<Integer> mLaunchAutoBackgroundColorSelectingListTempPerAction = new ArrayList<Integer>();
            ArrayList<Integer> mLaunchAutoBackgroundColorWhityListTempPerAction = new ArrayList<Integer>();

            // With one page there is no flip slot. With several, slot 0 of each page is a
            // page-flip entry labelled, for example, "Page:2/3", of kind 10 with no package, and
            // it counts toward iAppNumPerAction.
            if (iPageCnt == 1) {
                iAppNumPerAction[IterPageIndex] = 0;
            } else {
                iAppNumPerAction[IterPageIndex] = 1;
                mLaunchAppNameListTempPerAction.add("Page:" + (IterPageIndex + 1)
                        + "/" + iPageCnt);
                mLaunchPackageNameListTempPerAction.add("");
                mLaunchUriNameListTempPerAction.add("");
                mLaunchKindListTempPerAction.add(10); // 10はページング指示
                mLaunchCreateMillListTempPerAction.add((long) 0);
                mLaunchAutoBackgroundColorListTempPerAction.add(DEFAULT);
                mLaunchAutoBackgroundColorSelectingListTempPerAction
                        .add(DEFAULT);
                mLaunchAutoBackgroundColorWhityListTempPerAction.add(DEFAULT);
            }
            // Entry keys are numbered by the global cursor, for example strPackageName0,
            // strUriName0, iPackageKind0 and lCreateMill0 for the first saved entry.
            for (; iPackCursor < iPackageNum; iPackCursor++) {
                String strPackageName, strKey;
                String strUriNameTemp = null;
                String strShortcutName = null;
                strKey = String.format("strPackageName%d", iPackCursor);
                String strUriName;
                strUriName = String.format("strUriName%d", iPackCursor);
                int iPackageKind;
                long lCreateMill;
                String strKeyIPackageKind;
                strKeyIPackageKind = String.format("iPackageKind%d",
                        iPackCursor);
                String strKeyCreateMill;
                strKeyCreateMill = String.format("lCreateMill%d", iPackCursor);
                strPackageName = sharedPref.getString(strKey, "");
                strUriNameTemp = sharedPref.getString(strUriName, "");
                iPackageKind = sharedPref.getInt(strKeyIPackageKind, 0);
                lCreateMill = sharedPref.getLong(strKeyCreateMill, 0);

                // Kind 1 stores a full intent URI. The display name comes from
                // EXTRA_SHORTCUT_NAME, and the package from the explicit component when there is
                // one; otherwise the saved package name is kept. A URI that does not parse is
                // skipped without changing iAppNum.
                if (iPackageKind == 1) { // ユーザーが登録したURIの場合PackageNameを取り出す必要あり
                    try {
                        Intent intent2 = Intent.parseUri(strUriNameTemp, 0);

                        // ショートカット名の取得（表示アプリ名取得のため）
                        strShortcutName = intent2
                                .getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                        ComponentName ComponentNameIntentTemp = null;
                        ComponentNameIntentTemp = intent2.getComponent();
                        if (ComponentNameIntentTemp == null) {
                            Logger.e("onStartCommand",
                                    strShortcutName + ":componentNameなし.暗黙的intentか");
                        } else {
                            strPackageName = ComponentNameIntentTemp
                                    .getPackageName();
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        // Not Found なアプリは非表示
                        continue;
                    }
                }

                ApplicationInfo AppInfo = null;
                // An empty package name, as for a separator, skips the installed-app lookup. An
                // uninstalled package drops the entry and lowers iAppNum, so the remaining entries
                // shift down one slot.
                if (strPackageName.length() != 0) {

                    try {
                        AppInfo = mPackageManager.getApplicationInfo(
                                strPackageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        iAppNum--;
                        e.printStackTrace();
                        // Not Found なアプリは非表示
                        continue;
                    }
                }
                // iPackageKind =0 ; アプリ
                // iPackageKind =1 ; ショートカット(URI)
                // iPackageKind =10 ; ページ区切り
                if (iPackageKind == 0) { // パッケージのラベルを表示名にする
                    // Kind 0 shows the installed application's label.
                    String strApplicationNameTemp = AppInfo.loadLabel(
                            mPackageManager).toString();

                    mLaunchAppNameListTempPerAction.add(strApplicationNameTemp);
                } else if (iPackageKind == 1) { // ショートカット名を表示名にする
                    mLaunchAppNameListTempPerAction.add(strShortcutName);
                } else if (iPackageKind == 10) { // 次ページ処理
                    // The cursor is advanced by hand because break skips the loop's own increment.
                    // Without this the next page would start on the same separator and end at
                    // once.
                    iPackCursor++;
                    /*
                     * 次のページへ
                     */
                    break;
                }

                // The lists are appended together so index j stays aligned across them. The colour
                // placeholders are overwritten later when automatic colours are on.
                mLaunchPackageNameListTempPerAction.add(strPackageName);
                mLaunchUriNameListTempPerAction.add(strUriNameTemp);
                mLaunchKindListTempPerAction.add(iPackageKind);
                mLaunchCreateMillListTempPerAction.add(lCreateMill);
                mLaunchAutoBackgroundColorListTempPerAction.add(DEFAULT);
                mLaunchAutoBackgroundColorSelectingListTempPerAction
                        .add(DEFAULT);
                mLaunchAutoBackgroundColorWhityListTempPerAction
                        .add(DEFAULT);
                // Counts the slots on this page. With 3 pages and 7 apps on page 2, that page ends
                // with 8 slots: the flip slot plus the 7 apps.
                iAppNumPerAction[IterPageIndex]++;
            }

            /*
             * データ保管用（２次元配列) に情報インサート
             */
            mLaunchAppNameListPerAction.add(mLaunchAppNameListTempPerAction);
            mLaunchPackageNameListPerAction
                    .add(mLaunchPackageNameListTempPerAction);
            mLaunchUriNameListPerAction.add(mLaunchUriNameListTempPerAction);
            mLaunchKindListPerAction.add(mLaunchKindListTempPerAction);
            mLaunchCreateMillListPerAction
                    .add(mLaunchCreateMillListTempPerAction);
            mLaunchAutoBackgroundColorListPerAction
                    .add(mLaunchAutoBackgroundColorListTempPerAction);
            mLaunchAutoBackgroundColorSelectingListPerAction
                    .add(mLaunchAutoBackgroundColorSelectingListTempPerAction);
            mLaunchAutoBackgroundColorWhityListPerAction
                    .add(mLaunchAutoBackgroundColorWhityListTempPerAction);
        }

        iStartArcRadian = sharedPref.getInt("iStartArcRadian", 5);
        iEndArcRadian = sharedPref.getInt("iEndArcRadian", 85);
        // A single page divides the whole arc evenly: 5° to 85° with 8 apps gives 80 / 8 = 10° per
        // slot. With several pages the flip slot takes iFlipPageRadian and the rest is shared by
        // the remaining slots: (85 − 5 − 10) / (8 − 1) = 10°.
        if (iPageCnt == 1) {
            fDegreePerDivPerAction[0] = (float) (iEndArcRadian - iStartArcRadian)
                    / (float) (iAppNumPerAction[0]);
        } else {
            for (int IterPageIndex = 0; IterPageIndex < iPageCnt; IterPageIndex++) {
                fDegreePerDivPerAction[IterPageIndex] = (float) (iEndArcRadian
                        - iStartArcRadian - iFlipPageRadian)
                        / ((float) (iAppNumPerAction[IterPageIndex]) - 1);
            }
        }
        fInch = sharedPref.getFloat("fInch", 0);
        iHalfROffset = sharedPref.getInt("iHalfROffset", 5);
        iDoubleROffset = sharedPref.getInt("iDoubleROffset", 2);
        // The fan radius defaults to the display's short side, for example 1080 px.
        mActionBendR = sharedPref.getInt("iSeekbar_bend_r",
                (int) fDisplayShortSide);
        // Inner radius as a share of R: (0.34 + 0.04 × 5) = 0.54, so 583.2 px for R = 1080.
        mActionBendHalfR = mActionBendR * (0.34f + 0.04f * iHalfROffset);
        // The default strip width is 3 % of the short side rounded to a multiple of 5, with a
        // floor of 15: 1080 × 0.03 = 32.4, which becomes 32 and then 30.
        int iDefaultScenceWidth = getRound5((int) (fDisplayShortSide * 0.03));
        iBeginAreaWidth = sharedPref.getInt("iSeekbar_sence_width",
                (iDefaultScenceWidth < 15) ? 15 : iDefaultScenceWidth);
        iBeginAreaStartPercent = sharedPref.getInt("iSeekbar_start_pos_per", 10);
        iBeginAreaLengthPercent = sharedPref
                .getInt("iSeekbar_length__per", 60);
        // Top of the strip in pixels: 10 % of a 2340 px height is 234.
        iBeginAreaYOffSet = (int) (fDisplayHeight * iBeginAreaStartPercent / 100.0f);
        bEnableLeft = sharedPref.getBoolean("bEnableLeft", true);
        bEnableRight = sharedPref.getBoolean("bEnableRight", true);
        iModeDraw = 1;
        bVibrate = sharedPref.getBoolean("bVibrate", false);
        bStartingAnimation = sharedPref.getBoolean("bStartingAnimation", false);
        iIconSizePercent = sharedPref.getInt("iIconSizePercent", 100);
        bEnableThumb = sharedPref.getBoolean("bThumb", true);
        iTransPercent = sharedPref.getInt("iTransPercent", 80);
        iActiveDragDistPx = sharedPref.getInt("iActiveDragDistPx", 0);
        bLandscape = sharedPref.getBoolean("bLandscape", true);
        iDispBeginArea = sharedPref.getInt("iDispBeginArea", 75);
        // Stored inverted so that a larger saved value gives a fainter strip background; see
        // iDispBeginArea.
        iDispBeginArea = 100 - iDispBeginArea;
        iIconPositionOffset = sharedPref.getInt("iIconPositionOffset", 6);
        // Radius multiplier for icon placement; with offset 6 and a starting value of 1 it becomes
        // 1.21.
        fIconPosition = fIconPosition + 0.03f + 0.03f * iIconPositionOffset;
        iIconSizePercentSelecting = sharedPref.getInt(
                "iIconSizePercentSelecting", 20);
        // 20 % of a 1080 px width gives a 216 px thumbnail.
        iIconSizeSelecting = (int) (fDisplayWidth * iIconSizePercentSelecting / 100.0f);
        bAutoBackgroundColor = sharedPref.getBoolean("bAutoBackgroundColor",
                true);
        // フォントサイズはiIconSizeSeletingに比例させる

        // 円弧上で隣り合うアイコン位置の距離からアイコンサイズを決める
        double[] sqrtTemp = new double[iPageCnt];
        // Icon size per page is 90 % of the straight-line distance between two neighbouring icon
        // centres, that is the chord 2 × r × sin(Δ/2). Example: R = 1080 and position 1.21 give r
        // = 1306.8; with Δ = 10° the chord is about 227.8 and 90 % of it is 205. That is capped at
        // 15 % of the short side (162), floored at 30 and scaled by iIconSizePercent, so 162 px,
        // with an enlarged size of 243.
        for (int IterPageIndex = 0; IterPageIndex < iPageCnt; IterPageIndex++) {
            iIconSizePerAction[IterPageIndex] = 0;
            iIconSizeBigPerAction[IterPageIndex] = 0;
            float x0 = (float) (Math
                    .cos(Math
                            .toRadians(fDegreePerDivPerAction[IterPageIndex]
                                    * 0 + -90))
                    * mActionBendR * fIconPosition);
            float y0 = (float) (Math
                    .sin(Math
                            .toRadians(fDegreePerDivPerAction[IterPageIndex]
                                    * 0 + -90))
                    * mActionBendR * fIconPosition);

            float x1 = (float) (Math
                    .cos(Math
                            .toRadians(fDegreePerDivPerAction[IterPageIndex]
                                    * 1 + -90))
                    * mActionBendR * fIconPosition);
            float y1 = (float) (Math
                    .sin(Math
                            .toRadians(fDegreePerDivPerAction[IterPageIndex]
                                    * 1 + -90))
                    * mActionBendR * fIconPosition);
            sqrtTemp[IterPageIndex] = Math
                    .sqrt((x1 - x0) * (x1 - x0)
                            + (y1 - y0) * (y1 - y0));
            iIconSizePerAction[IterPageIndex] = (int) (sqrtTemp[IterPageIndex] * 0.9);

            Logger.i("distance Arc Between *0.9",
                    String.valueOf(iIconSizePerAction[IterPageIndex]));

            if (fDisplayShortSide * 0.15 < iIconSizePerAction[IterPageIndex]) {
                iIconSizePerAction[IterPageIndex] = (int) (fDisplayShortSide * 0.15);
            }
            if (iIconSizePerAction[IterPageIndex] < 30) {
                iIconSizePerAction[IterPageIndex] = 30;
            }
            iIconSizePerAction[IterPageIndex] = (int) (iIconSizePerAction[IterPageIndex]
                    * (float) iIconSizePercent / 100.0);
            iIconSizeBigPerAction[IterPageIndex] = (int) (iIconSizePerAction[IterPageIndex] * 1.5);
            Logger.i("distance Arc Between Size Changed",
                    String.valueOf(iIconSizePerAction[IterPageIndex]));
            // Text size does not depend on the page; it is only recomputed in each pass of the
            // loop.
            fIconTextSize = iIconSizeSelecting * 0.28f;
            if (fIconTextSize < 24)
                fIconTextSize = 24;
        }
        WindowManager.LayoutParams lp;
        // API 26 and later require TYPE_APPLICATION_OVERLAY, and older releases use
        // TYPE_SYSTEM_ALERT. NOT_FOCUSABLE keeps key input with the app below, NOT_TOUCH_MODAL
        // lets touches outside the strip reach other windows, and WATCH_OUTSIDE_TOUCH reports them
        // as ACTION_OUTSIDE.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            lp = new WindowManager.LayoutParams(
                    iBeginAreaWidth,
                    (int) (fDisplayHeight * iBeginAreaLengthPercent / 100.0f), // width,Height
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
            lp.y = iBeginAreaYOffSet;
        } else {
            lp = new WindowManager.LayoutParams(
                    iBeginAreaWidth,
                    (int) (fDisplayHeight * iBeginAreaLengthPercent / 100.0f),
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
            lp.y = iBeginAreaYOffSet;
        }
        // The same params object is reused for both sides; only its gravity is switched between
        // the two addView calls. Area index 0 builds the left strip and 1 the right.
        if (bEnableLeft) {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            mMyViewBeginLeft = new CMyViewBegin(this, 0, iPageCnt,
                    fDegreePerDivPerAction, iAppNumPerAction);
            if (mMyViewBeginLeft != null) {
                wm.addView(mMyViewBeginLeft, lp);
            }
        }
        if (bEnableRight) {
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            mMyViewBeginRight = new CMyViewBegin(this, 1, iPageCnt,
                    fDegreePerDivPerAction, iAppNumPerAction);
            if (mMyViewBeginRight != null) {
                wm.addView(mMyViewBeginRight, lp);
            }
        }
        // PendingIntentを作成する
        Intent myIntent = new Intent(LauncherService.this, MainActivity.class);
        PendingIntent mPendingIntent = PendingIntent.getActivity(
                LauncherService.this, 0, myIntent, 0);

        // サービス起動
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Context mContext = getApplicationContext();
            Notification.Builder builder = new Notification.Builder(mContext);
            builder.setTicker(getString(R.string.app_info_start));
            builder.setContentTitle(getString(R.string.app_name) + " "
                    + getString(R.string.app_info_disp_setting));
            builder.setContentText(getString(R.string.app_info_summary));
            builder.setSmallIcon(R.drawable.ic_action);
            builder.setContentIntent(mPendingIntent);
            startForeground(1, builder.getNotification());
        }
        mPackageManager = getPackageManager();
        // Builds three bitmap variants and optional colours for every slot. Kind 0 uses the
        // installed app icon, rendered into an ARGB bitmap at its natural size when it is not a
        // BitmapDrawable. Kind 1 loads a file from app storage named create-millis + name +
        // ".png", for example "12345Notes.png". Kind 10 uses the page-flip drawable.
        for (int IterPageIndex = 0; IterPageIndex < iPageCnt; IterPageIndex++) {
            ArrayList<Bitmap> mBitmapIconTemp = new ArrayList<Bitmap>();
            ArrayList<Bitmap> mBitmapIconBigTemp = new ArrayList<Bitmap>();
            ArrayList<Bitmap> mBitmapIconSelectingTemp = new ArrayList<Bitmap>();
            for (int IterAppIndex = 0; IterAppIndex < mLaunchPackageNameListPerAction
                    .get(IterPageIndex).size(); IterAppIndex++) {
                Bitmap mBitmapIcon;
                try {
                    if (mLaunchKindListPerAction.get(IterPageIndex).get(
                            IterAppIndex) == 0) {
                        Drawable mLaunchAppIcon;
                        mLaunchAppIcon = mPackageManager
                                .getApplicationIcon(mLaunchPackageNameListPerAction
                                        .get(IterPageIndex).get(IterAppIndex));

                        Bitmap bitmap = null;
                        if (mLaunchAppIcon instanceof BitmapDrawable) {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) mLaunchAppIcon;
                            bitmap = bitmapDrawable.getBitmap();

                        } else {
                            bitmap = Bitmap
                                    .createBitmap(
                                            mLaunchAppIcon
                                                    .getIntrinsicWidth(),
                                            mLaunchAppIcon
                                                    .getIntrinsicHeight(),
                                            Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            mLaunchAppIcon.setBounds(0, 0,
                                    canvas.getWidth(),
                                    canvas.getHeight());
                            mLaunchAppIcon.draw(canvas);

                        }
                        mBitmapIcon = bitmap;

                    } else if (mLaunchKindListPerAction.get(IterPageIndex).get(
                            IterAppIndex) == 1) {
                        mBitmapIcon = loadBitmapLocalStorage(
                                mLaunchCreateMillListPerAction
                                        .get(IterPageIndex).get(IterAppIndex)
                                        + mLaunchAppNameListPerAction
                                        .get(IterPageIndex).get(
                                                IterAppIndex) + ".png",
                                LauncherService.this);
                    } else if (mLaunchKindListPerAction.get(IterPageIndex).get(
                            IterAppIndex) == 10) {
                        mBitmapIcon = BitmapFactory.decodeResource(
                                getResources(), R.drawable.page_flip);
                    } else {
                        mBitmapIcon = null;
                    }
                    // Sources larger than 144 px on either side are first squashed to 144 × 144;
                    // aspect ratio is not kept, and smaller sources are left as they are.
                    int ImageSize = 144;
                    // A missing file or an unknown kind gets the app's own action icon, so the
                    // icon list keeps the same indices as the name list.
                    if (mBitmapIcon == null) {
                        Logger.Toast(LauncherService.this,
                                "Error!! icon png is not found!!");
                        // 他のアイコンの位置がずれないよう、代わりにアプリのアイコンを使う
                        mBitmapIcon = BitmapFactory.decodeResource(
                                getResources(), R.drawable.ic_action);
                    }
                    if ((ImageSize < mBitmapIcon.getWidth())
                            || (ImageSize < mBitmapIcon.getHeight())) {
                        mBitmapIcon = Bitmap.createScaledBitmap(
                                mBitmapIcon, ImageSize, ImageSize, true);
                    }
                    int iReturnColor = 0;
                    int iReturnColorSelecting = 0;
                    int iReturnColorWhity = 0;
                    // Samples every 10th pixel in both directions and keeps, among nearly opaque
                    // pixels (alpha above 250), the one with the highest saturation. From it come
                    // the raw colour, a "selecting" colour (S − 0.08, V + 0.08) and a lighter
                    // colour (a further S − 0.2, V + 0.2), each clamped to 0..1. Example: S 0.9, V
                    // 0.7 gives 0.82/0.78 and then 0.62/0.98. If no pixel qualifies, all three
                    // stay 0.
                    if (bAutoBackgroundColor) {
                        int iWidth = mBitmapIcon.getWidth();
                        int iHeight = mBitmapIcon.getHeight();
                        float fMaxS = 0;
                        // 最も彩度の高い不透明ピクセルから背景色を決める
                        for (int iAx = 0; iAx < iWidth; iAx = iAx + 10) {
                            for (int iAy = 0; iAy < iHeight; iAy = iAy + 10) {
                                int iAxy = (mBitmapIcon.getPixel(iAx, iAy));
                                float hsvy[] = new float[3];
                                Color.colorToHSV(iAxy, hsvy);
                                int iAnowAlpha = Color.alpha(iAxy);
                                if (fMaxS < hsvy[1] && 250 < iAnowAlpha) {
                                    fMaxS = hsvy[1];
                                    hsvy[1] = hsvy[1] - 0.08f;
                                    if (hsvy[1] < 0) {
                                        hsvy[1] = 0;
                                    }
                                    hsvy[2] = hsvy[2] + 0.08f;
                                    if (1.0f < hsvy[2]) {
                                        hsvy[2] = 1.0f;
                                    }
                                    iReturnColorSelecting = Color.HSVToColor(
                                            iAnowAlpha, hsvy);
                                    hsvy[1] = hsvy[1] - 0.2f;
                                    if (hsvy[1] < 0) {
                                        hsvy[1] = 0;
                                    }
                                    hsvy[2] = hsvy[2] + 0.2f;
                                    if (1.0f < hsvy[2]) {
                                        hsvy[2] = 1.0f;
                                    }
                                    iReturnColorWhity = Color
                                            .HSVToColor(iAnowAlpha,
                                                    hsvy);
                                    iReturnColor = iAxy;
                                }
                            }
                        }
                        mLaunchAutoBackgroundColorListPerAction
                                .get(IterPageIndex).set(
                                        IterAppIndex, iReturnColor);
                        mLaunchAutoBackgroundColorSelectingListPerAction
                                .get(IterPageIndex)
                                .set(IterAppIndex,
                                        iReturnColorSelecting);
                        mLaunchAutoBackgroundColorWhityListPerAction
                                .get(IterPageIndex)
                                .set(IterAppIndex,
                                        iReturnColorWhity);
                    }
                    // In transparent style the icon is shrunk by 4 px and given a 2 px outline on
                    // each side, so 158 + 2 + 2 returns it to exactly 162 px. With automatic
                    // colours it gets a drop shadow, which adds twice the shadow margin. Otherwise
                    // it is plain at full size.
                    if ((iTransPercent == 0) && (iModeDraw == 1)) {
                        mBitmapIconTemp
                                .add(myMakeOutlineBitmap(
                                        Bitmap.createScaledBitmap(
                                                mBitmapIcon,
                                                iIconSizePerAction[IterPageIndex] - 4,
                                                iIconSizePerAction[IterPageIndex] - 4,
                                                true), null, 2));
                    } else {
                        if (bAutoBackgroundColor) {
                            mBitmapIconTemp.add(myMakeShadowBitmap(Bitmap
                                    .createScaledBitmap(
                                            mBitmapIcon,
                                            iIconSizePerAction[IterPageIndex] - 4,
                                            iIconSizePerAction[IterPageIndex] - 4,
                                            true)));
                        } else {
                            mBitmapIconTemp.add(Bitmap.createScaledBitmap(
                                    mBitmapIcon,
                                    iIconSizePerAction[IterPageIndex],
                                    iIconSizePerAction[IterPageIndex], true));
                        }
                    }
                    // Same choice as above, applied to the enlarged size used for the highlighted
                    // slot.
                    if ((iTransPercent == 0) && (iModeDraw == 1)) {
                        mBitmapIconBigTemp
                                .add(myMakeOutlineBitmap(
                                        Bitmap.createScaledBitmap(
                                                mBitmapIcon,
                                                iIconSizeBigPerAction[IterPageIndex] - 4,
                                                iIconSizeBigPerAction[IterPageIndex] - 4,
                                                true), null, 2));
                    } else {
                        if (bAutoBackgroundColor) {
                            mBitmapIconBigTemp.add(myMakeShadowBitmap(Bitmap
                                    .createScaledBitmap(
                                            mBitmapIcon,
                                            iIconSizeBigPerAction[IterPageIndex] - 4,
                                            iIconSizeBigPerAction[IterPageIndex] - 4,
                                            true)));
                        } else {
                            mBitmapIconBigTemp.add(Bitmap.createScaledBitmap(
                                    mBitmapIcon,
                                    iIconSizeBigPerAction[IterPageIndex],
                                    iIconSizeBigPerAction[IterPageIndex],
                                    true));
                        }
                    }

                    // The thumbnail gets an outline whenever the transparent style or automatic
                    // colours are on; otherwise it is plainly scaled.
                    if ((iTransPercent == 0) && (iModeDraw == 1)
                            || bAutoBackgroundColor) {
                        mBitmapIconSelectingTemp.add(myMakeOutlineBitmap(
                                Bitmap.createScaledBitmap(mBitmapIcon,
                                        iIconSizeSelecting - 4,
                                        iIconSizeSelecting - 4, true),
                                null, 2));
                    } else {
                        mBitmapIconSelectingTemp.add(Bitmap
                                .createScaledBitmap(mBitmapIcon,
                                        iIconSizeSelecting,
                                        iIconSizeSelecting, true));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
            mLaunchBitmapIconPerAction.add(mBitmapIconTemp);
            mLaunchBitmapIconBigPerAction.add(mBitmapIconBigTemp);
            // Thumbnails are stored only when thumbnails are enabled; every read of this list in
            // onDraw is guarded by the same flag.
            if (bEnableThumb) {
                mLaunchBitmapIconSelectingPerAction.add(mBitmapIconSelectingTemp);
            }
        }
        return 1;
    }

    /**
     * Rounds to the nearest multiple of 5 by rounding twice the tens value: 32 gives round(6.4) =
     * 6, which becomes 30, and 33 gives round(6.6) = 7, which becomes 35.
     */
    private int getRound5(int num) {

        float a = ((float) num / 10);
        a = Math.round(a * 2);
        a = a * 10 / 2;
        return (int) (a);
    }

    /**
     * Cancels the rotation-delay timer, then for each enabled side cancels its timers and removes
     * the fan and dragging overlays before the strip itself. Each overlay reference is set to null
     * after removal.
     */
    @Override
    public void onDestroy() {
        final String STRMETHOD = "onDestroy";
        Logger.i(TAG, STRMETHOD);
        Logger.Toast(this, "MyService#" + STRMETHOD);
        if (mDelayChangeRotateTimer != null) {
            mDelayChangeRotateTimer.cancel();
            mDelayChangeRotateTimer = null;
        }
        if (bEnableLeft && mMyViewBeginLeft != null) {
            if (mMyViewBeginLeft.mActionCloseTimer != null) {
                mMyViewBeginLeft.mActionCloseTimer.cancel();
                mMyViewBeginLeft.mActionCloseTimer = null;
            }
            if (mMyViewBeginLeft.mAppStartTimer != null) {
                mMyViewBeginLeft.mAppStartTimer.cancel();
                mMyViewBeginLeft.mAppStartTimer = null;
            }
            if (mMyViewBeginLeft.mIgnoreBeginTimer != null) {
                mMyViewBeginLeft.mIgnoreBeginTimer.cancel();
                mMyViewBeginLeft.mIgnoreBeginTimer = null;
            }
            if (mMyViewBeginLeft.mMyViewAction != null) {
                wm.removeView(mMyViewBeginLeft.mMyViewAction);
                mMyViewBeginLeft.mMyViewAction = null;
            }
            if (mMyViewBeginLeft.mMyViewDragging != null) {
                wm.removeView(mMyViewBeginLeft.mMyViewDragging);
                mMyViewBeginLeft.mMyViewDragging = null;
            }
            wm.removeView(mMyViewBeginLeft);
        }
        if (bEnableRight && mMyViewBeginRight != null) {
            if (mMyViewBeginRight.mActionCloseTimer != null) {
                mMyViewBeginRight.mActionCloseTimer.cancel();
                mMyViewBeginRight.mActionCloseTimer = null;
            }
            if (mMyViewBeginRight.mAppStartTimer != null) {
                mMyViewBeginRight.mAppStartTimer.cancel();
                mMyViewBeginRight.mAppStartTimer = null;
            }
            if (mMyViewBeginRight.mIgnoreBeginTimer != null) {
                mMyViewBeginRight.mIgnoreBeginTimer.cancel();
                mMyViewBeginRight.mIgnoreBeginTimer = null;
            }
            if (mMyViewBeginRight.mMyViewAction != null) {
                wm.removeView(mMyViewBeginRight.mMyViewAction);
                mMyViewBeginRight.mMyViewAction = null;
            }
            if (mMyViewBeginRight.mMyViewDragging != null) {
                wm.removeView(mMyViewBeginRight.mMyViewDragging);
                mMyViewBeginRight.mMyViewDragging = null;
            }
            wm.removeView(mMyViewBeginRight);
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        Logger.i(TAG, "onBind");
        return null;
    }

    /**
     * Reads the orientation from the current resources rather than from newConfig. Landscape and
     * portrait both trigger a full rebuild of the strips.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = getResources().getConfiguration().orientation;

        switch (orientation) {
            case Configuration.ORIENTATION_SQUARE:
                Logger.i("Unknown Disp");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                Logger.i("YOKO Disp");
                changedRotate();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                Logger.i("TATE Disp");
                changedRotate();
                break;
            default:
                Logger.i("Unknown Disp");
                break;
        }

    }

    /**
     * One-shot delay that retries changedRotate after a launch animation has had time to finish;
     * its ticks are only logged.
     */
    public class MyCountDownTimerDelayChangeRotate extends CountDownTimer {

        public MyCountDownTimerDelayChangeRotate(long millisInFuture,
                                                 long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Logger.i(TAG, "MyCountDownTimerDelayChangeRotate onTick"
                    + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            Logger.i(TAG, "MyCountDownTimerDelayChangeRotate OnFinish");
            changedRotate();
        }

    }

    /**
     * When either enabled side is running its launch animation, the rebuild is postponed through
     * the delay timer and the method returns at once. Otherwise both strips and their overlays are
     * removed and re-created with the current display size. When both strips are already null, as
     * after an earlier call in landscape with landscape disabled, only the rebuild part runs.
     * Angles and icon sizes are not recomputed.
     */
    public void changedRotate() {
        Logger.i("changedRotate()");
        if ((mMyViewBeginLeft == null) && (mMyViewBeginRight == null)) {
            Logger.i("mMyViewBeginLeft==null && mMyViewBeginRight==null");
        } else {
            // アプリ起動しようとしている場合は終わるまで遅延してから回転処理
            if (!bEnableLeft
                    || !(mMyViewBeginLeft.mAppStartTimer.bActiveTimer == true)) {
            } else {
                // The same timer instance is restarted for every postponement, so repeated
                // rotations during one animation lead to a single retry.
                mDelayChangeRotateTimer.start();
                return;
            }
            if (!bEnableRight
                    || !(mMyViewBeginRight.mAppStartTimer.bActiveTimer == true)) {
            } else {
                mDelayChangeRotateTimer.start();
                return;
            }

            if (bEnableLeft) {
                mMyViewBeginLeft.mIgnoreBeginTimer.cancel();
                mMyViewBeginLeft.removeActionView();
                mMyViewBeginLeft.removeDraggingView();
                if (mMyViewBeginLeft != null) {
                    wm.removeView(mMyViewBeginLeft);
                    mMyViewBeginLeft = null;
                }
            }
            if (bEnableRight) {
                mMyViewBeginRight.mIgnoreBeginTimer.cancel();
                mMyViewBeginRight.removeActionView();
                mMyViewBeginRight.removeDraggingView();
                if (mMyViewBeginRight != null) {
                    wm.removeView(mMyViewBeginRight);
                    mMyViewBeginRight = null;
                }
            }
        }

        WindowManager.LayoutParams lp;
        // With landscape disabled the strips stay removed until a rotation back to portrait calls
        // this method again.
        if (!bLandscape) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Logger.i("YOKO Disp and disable YOKO");
                return;
            }
        }
        // Display size is read again because width and height swap on rotation, and the strip
        // height and offset are derived from it.
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        Display disp = wm.getDefaultDisplay();
        fDisplayHeight = disp.getHeight();
        fDisplayWidth = disp.getWidth();

        if (fDisplayHeight < fDisplayWidth) {
            fDisplayLongSide = fDisplayWidth;
            fDisplayShortSide = fDisplayHeight;
        } else {
            fDisplayLongSide = fDisplayHeight;
            fDisplayShortSide = fDisplayWidth;
        }

        // The strip offset keeps its percentage of the new height: 10 % of 1080 in landscape is
        // 108.
        iBeginAreaYOffSet = (int) (fDisplayHeight * iBeginAreaStartPercent / 100.0f);
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            lp = new WindowManager.LayoutParams(
                    iBeginAreaWidth,
                    (int) (fDisplayHeight * iBeginAreaLengthPercent / 100.0f), // width,Height
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
            lp.y = iBeginAreaYOffSet;
        } else {
            lp = new WindowManager.LayoutParams(
                    iBeginAreaWidth,
                    (int) (fDisplayHeight * iBeginAreaLengthPercent / 100.0f),
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
            lp.y = iBeginAreaYOffSet;
        }
        if (bEnableLeft) {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            mMyViewBeginLeft = new CMyViewBegin(this, 0, iPageCnt,
                    fDegreePerDivPerAction, iAppNumPerAction);
            wm.addView(mMyViewBeginLeft, lp);
        }
        if (bEnableRight) {
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            mMyViewBeginRight = new CMyViewBegin(this, 1, iPageCnt,
                    fDegreePerDivPerAction, iAppNumPerAction);
            wm.addView(mMyViewBeginRight, lp);
        }

    }

    /**
     * Opens a file from this context's private file storage and decodes it. It returns null when
     * the file does not exist or cannot be decoded; other I/O errors propagate to the caller.
     */
    public static final Bitmap loadBitmapLocalStorage(String filename,
                                                      Context serviceContext) throws IOException,
            FileNotFoundException {
        BufferedInputStream buf = null;
        // ローカルストレージのファイルからBitmapを取得
        Bitmap bitmap = null;
        try {
            // ファイル取得
            buf = new BufferedInputStream(serviceContext.openFileInput(filename));
            // Bitmapセット
            if (buf != null) {
                bitmap = BitmapFactory.decodeStream(buf);
            }
        } catch (FileNotFoundException e) {
            // ファイルがなければnullを返す
        } finally {
            // ストリームを閉じる
            try {
                // When the file was missing, buf is still null here, and the resulting exception
                // from close is swallowed by the catch-all below.
                buf.close();
            } catch (Exception e) {
                // do nothing
            }
        }
        return bitmap;
    }

    /**
     * Returns a canvas 2 × iOutlineWidth larger on each axis. The icon's alpha mask, stretched to
     * that full size, is painted in black at alpha 32, and the icon is drawn on top, inset by
     * iOutlineWidth, leaving a faint dark rim. A 158 px icon with width 2 becomes 162 px.
     */
    public Bitmap myMakeOutlineBitmap(Bitmap bitmap, Paint paint, int iOutlineWidth) {
        float fOutlineWidth = bitmap.getWidth() + iOutlineWidth + iOutlineWidth;
        float fOutlineHeight = bitmap.getHeight() + iOutlineWidth + iOutlineWidth;
        int iWidth = (int) fOutlineWidth;
        int iHeight = (int) fOutlineHeight;
        Bitmap mOutlineBitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
        Bitmap mAlphaBitmap = Bitmap.createScaledBitmap(bitmap, iWidth, iHeight, true).extractAlpha();
        Canvas canvas = new Canvas(mOutlineBitmap);
        // 拡大したアルファを薄い黒で描いて縁取りにする
        Paint paintOutline = new Paint();
        paintOutline.setColor(Color.argb(32, 0, 0, 0));
        canvas.drawBitmap(mAlphaBitmap, 0, 0, paintOutline);
        float fOffset = iOutlineWidth;
        canvas.drawBitmap(bitmap, fOffset, fOffset, null);
        return mOutlineBitmap;
    }

    /**
     * Shadow radius grows with screen size and is capped at 20: 6 inches gives 6 × 9 / 4.26 ≈
     * 12.68, so a 12 px margin on every side. The alpha mask is drawn with a fully transparent
     * paint colour, so only its grey 0xE0888888 shadow layer shows, and the icon is drawn over it
     * at the same offset.
     */
    public Bitmap myMakeShadowBitmap(Bitmap bitmap) {
        // 影の半径は画面インチに比例させ、上限20
        float fShadowRadius = fInch * 9.0f / 4.26f;
        if (20.0f < fShadowRadius) {
            fShadowRadius = 20.0f;
        }
        int iMargin = (int) fShadowRadius;
        Bitmap mShadowBitmap = Bitmap.createBitmap(bitmap.getWidth() + iMargin + iMargin,
                bitmap.getHeight() + iMargin + iMargin, Bitmap.Config.ARGB_8888);
        Bitmap mAlphaBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true)
                .extractAlpha();
        Canvas canvas = new Canvas(mShadowBitmap);
        Paint paintShadow = new Paint();
        paintShadow.setColor(Color.argb(0, 0, 0, 0));
        paintShadow.setShadowLayer(fShadowRadius, 0, 0, 0xE0888888);
        paintShadow.setAntiAlias(true);
        float fOffset = iMargin;
        canvas.drawBitmap(mAlphaBitmap, fOffset, fOffset, paintShadow);
        canvas.drawBitmap(bitmap, fOffset, fOffset, null);
        return mShadowBitmap;
    }

    /**
     * One edge strip. It owns its fan overlay, an outgoing fan kept briefly during a page flip, an
     * optional tinted dragging view and four timers. The selection fields below are written by the
     * fan's onDraw and read by this view's touch handling.
     */
    class CMyViewBegin extends ViewGroup {

        Context mServiceContext;
        CMyViewAction mMyViewAction = null;
        CMyViewAction mMyViewPreAction = null;
        int iPageCnt = 1;
        int iPageCurrent = 0;
        CMyViewDragging mMyViewDragging = null;
        float[] fDegreePerDivPerAction;
        int[] iAppNumPerAction;
        Paint pMyPaintBeginCanvasBackground = new Paint();
        /**
         * The background alpha is fixed at construction, so the strip must be built after
         * iDispBeginArea has been read from preferences.
         */
        private int iCanvasBackgroundColor = Color.argb(
                (int) (255.0f * iDispBeginArea / 100.0f), 0, 0, 0);
        int mArea = -1; // 0=Left 1=Right;
        RectF rectBeginCanvas;
        MyCountDownTimerActionClose mActionCloseTimer = null;
        MyCountDownTimerPreActionRemove mPreActionRemoveTimer = null;
        MyCountDownTimerIgnoreBegin mIgnoreBeginTimer = null;
        MyCountDownTimerAppStart mAppStartTimer;
        /**
         * Length of disabled mode after a quick tap; the tick interval of iIgnoreTime + 200 means
         * only onFinish acts.
         */
        public int iIgnoreTime = 2000;

        /**
         * Current highlighted slot (-1 for none), the last value seen by onDraw, the distinct
         * value before that, and when the most recent change happened.
         */
        int iLaunchingIndex = -1;
        int iLaunchingIndexPreForJudge = -1;
        int iLaunchingIndexPre = -1;
        long lPreIndexChangeActionTimeMillis = 0;

        // ACTION_DOWN時の座標
        float fPointingX_ACTION_DOWN_FIRST = 0;
        float fPointingY_ACTION_DOWN_FIRST = 0;

        /**
         * The launch timer ticks every 60 ms, or every 30 ms when the starting animation is on,
         * giving about 5 to 6 redraws over 175 ms. Both timers start with their active flag
         * cleared.
         */
        public CMyViewBegin(Context serviceContext, int iArea, int iPageCnt,
                            float[] fDegreePerDivPerAction, int[] iAppNumPerAction) {
            super(serviceContext);
            mServiceContext = serviceContext;
            this.iPageCnt = iPageCnt;
            this.fDegreePerDivPerAction = fDegreePerDivPerAction;
            this.iAppNumPerAction = iAppNumPerAction;
            mArea = iArea; // 0=Left 1=Right
            // イニシャル
            long lActiveRapFrom = 60;

            if (bStartingAnimation)
                lActiveRapFrom = 30;
            mAppStartTimer = new MyCountDownTimerAppStart(iFinishTime,
                    lActiveRapFrom);
            mAppStartTimer.bActiveTimer = false;
            mIgnoreBeginTimer = new MyCountDownTimerIgnoreBegin(iIgnoreTime,
                    iIgnoreTime + 200);
            mIgnoreBeginTimer.bActiveTimer = false;

            rectBeginCanvas = new RectF();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {

            // The rectangle is twice the strip width and pushed half off-canvas, with corner
            // radius equal to the width. Only the inner half is visible, a bar rounded on the side
            // that faces the screen centre.
            int _width = canvas.getWidth();
            int _height = canvas.getHeight();
            // 背景色を定義
            pMyPaintBeginCanvasBackground.setColor(iCanvasBackgroundColor);
            if (mArea == 0) {
                rectBeginCanvas.set(_width * -1, 0, _width, _height);
            } else {
                rectBeginCanvas.set(0, 0, _width * 2, _height);
            }
            canvas.drawRoundRect(rectBeginCanvas, _width, _width,
                    pMyPaintBeginCanvasBackground);
            super.dispatchDraw(canvas);
        }

        @Override
        protected void onDraw(Canvas canvas) {
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
        }

        /**
         * Converts each event to screen coordinates and handles the gesture. DOWN opens the fan at
         * once or waits for a drag; MOVE opens the fan after enough distance and flips pages; UP
         * launches the highlighted slot or enters disabled mode. After every event the pointer is
         * handed to the fan for redrawing. The method always returns false.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Intent launchApp = null;
            int iAction = event.getAction() & MotionEvent.ACTION_MASK;
            // ACTION_OUTSIDE以外のイベントで自動クローズタイマーを張り直す
            if (iAction != MotionEvent.ACTION_OUTSIDE) {
                if (mActionCloseTimer != null) {
                    mActionCloseTimer.cancel();
                    mActionCloseTimer = null;
                }
                mActionCloseTimer = new MyCountDownTimerActionClose(
                        iCloseActionTimerMil, 1000);
                mActionCloseTimer.start();
            }
            // アプリ起動アニメーション中はタッチを処理しない
            if (mMillisUntilFinished != -1)
                return false;

            // Event coordinates are relative to the strip, so they are shifted to screen space.
            // For a right strip 30 px wide on a 1080 px display, x = 12 becomes 1080 − 30 + 12 =
            // 1062; y gains the strip's top offset.
            float xGrobal = 0;
            if (mArea == 0) {
                xGrobal = event.getX();
            } else if (mArea == 1) {
                xGrobal = fDisplayWidth - iBeginAreaWidth + event.getX();
            }
            float yGrobal = event.getY() + iBeginAreaYOffSet;

            switch (iAction) {
                case MotionEvent.ACTION_CANCEL:
                    Logger.d("CMyViewBegin", "ACTION_CANCEL");
                    removeActionView();
                    removeDraggingView();
                    Logger.d("CMyViewBegin", "removeView(mMyViewAction)");
                    break;

                case MotionEvent.ACTION_OUTSIDE:
                    Logger.d("CMyViewBegin", "ACTION_OUTSIDE");
                    break;
                case MotionEvent.ACTION_DOWN:
                    lDownTouchActionTimeMillis = System.currentTimeMillis();
                    Logger.d("CMyViewBegin", "ACTION_DOWN");
                    // 無効モード中はメニューを開かない
                    if ((mIgnoreBeginTimer != null)
                            && (mIgnoreBeginTimer.bActiveTimer == true)) {
                        return false;
                    }
                    fPointingX_ACTION_DOWN_FIRST = xGrobal;
                    fPointingY_ACTION_DOWN_FIRST = yGrobal;

                    WindowManager.LayoutParams lp = null;

                    // 0のときはドラッグを待たずにメインメニューを生成する
                    if (iActiveDragDistPx == 0) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            lp = new WindowManager.LayoutParams(
                                    (int) (fDisplayWidth),
                                    (int) (fDisplayHeight),
                                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                                    PixelFormat.TRANSLUCENT);
                            lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        } else {
                            lp = new WindowManager.LayoutParams(
                                    (int) (fDisplayWidth),
                                    (int) (fDisplayHeight),
                                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                                    PixelFormat.TRANSLUCENT);
                            lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        }


                        iPageCurrent = 0;
                        // ActionCircleViewを生成
                        if (mServiceContext != null) {
                            mMyViewAction = new CMyViewAction(mServiceContext,
                                    xGrobal, yGrobal,
                                    fDegreePerDivPerAction[0],
                                    iAppNumPerAction[0], iPageCurrent);
                            // mActionCircleViewの実体を生成しaddView
                            wm.addView(mMyViewAction, lp);

                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            lp = new WindowManager.LayoutParams(
                                    iBeginAreaWidth,
                                    (int) (fDisplayHeight
                                            * iBeginAreaLengthPercent / 100.0f),
                                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                                    PixelFormat.TRANSLUCENT);
                            lp.y = iBeginAreaYOffSet;
                        } else {
                            lp = new WindowManager.LayoutParams(
                                    iBeginAreaWidth,
                                    (int) (fDisplayHeight
                                            * iBeginAreaLengthPercent / 100.0f),
                                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                                    PixelFormat.TRANSLUCENT);
                            lp.y = iBeginAreaYOffSet;
                        }
                        if (mArea == 0) {
                            lp.gravity = Gravity.TOP | Gravity.LEFT;
                            mMyViewDragging = new CMyViewDragging(
                                    mServiceContext);
                            mMyViewBeginLeft.mMyViewDragging
                                    .setBackgroundColor(Color.argb(128, 0, 0, 0));
                            wm.addView(mMyViewDragging, lp);
                            lp = null;
                        }
                        if (mArea == 1) {
                            lp.gravity = Gravity.TOP | Gravity.RIGHT;
                            mMyViewDragging = new CMyViewDragging(
                                    mServiceContext);
                            mMyViewBeginRight.mMyViewDragging
                                    .setBackgroundColor(Color.argb(128, 0, 0, 0));
                            wm.addView(mMyViewDragging, lp);
                        }
                    }
                    break;

                // Removes the dragging view, then decides between launching and disabled mode from
                // the press length. Example: a press of 600 ms whose last slot change came 50 ms
                // before release launches the previous slot, because 50 ≤ 100. A 300 ms press
                // shrinks both strips to 1 px for 2000 ms and clears the selection.
                case MotionEvent.ACTION_UP:
                    long lEndActiontime = System.currentTimeMillis();
                    Logger.d("CMyViewBegin", "ACTION_UP Swipe->UP millis="
                            + (lEndActiontime - lDownTouchActionTimeMillis));
                    Logger.d(
                            "CMyViewBegin",
                            "ACTION_UP PreIndex->CurrentIndex(すべり間隔）="
                                    + (lEndActiontime - lPreIndexChangeActionTimeMillis));
                    removeDraggingView();
                    if (lIgnoreStartTime < (lEndActiontime - lDownTouchActionTimeMillis)) {
                        // 指を離す直前に隣へすべった場合は直前のindexを採用する
                        if (lIgnoreMillisFormPreIndex >= (lEndActiontime - lPreIndexChangeActionTimeMillis)) {
                            Logger.d("CMyViewBegin", "すべり間隔発生！Pre,now index："
                                    + iLaunchingIndexPre + "," + iLaunchingIndex);
                            iLaunchingIndex = iLaunchingIndexPre;
                        }
                    } else {
                        Toast.makeText(getContext(), getString(R.string.app_info_disable_mode),
                                Toast.LENGTH_SHORT).show();
                        MyUpdateViewLayoutWidth(1);
                        mIgnoreBeginTimer.start();
                        mIgnoreBeginTimer.bActiveTimer = true;
                        iLaunchingIndex = -1;
                        Logger.d("mIgnoreBeginTimer Start.");
                        // Resetが必要なため、ミリ秒の経過で自動復活のロジックを入れる。（一定時間管理）
                    }

                    Logger.i("Test", "ACTION_UP　iLaunchingIndex="
                            + Long.toString(iLaunchingIndex));
                    // Kind 0 starts the package's launcher intent; if the package has none, the
                    // fan is closed and nothing starts. A saved class name replaces the launcher
                    // activity. Kind 1 rebuilds the intent from its URI with NEW_TASK.
                    if (iLaunchingIndex != -1) {

                        if (mLaunchKindListPerAction.get(iPageCurrent).get(
                                iLaunchingIndex) == 0) {
                            launchApp = mPackageManager
                                    .getLaunchIntentForPackage(mLaunchPackageNameListPerAction
                                            .get(iPageCurrent).get(
                                                    iLaunchingIndex));
                            if (launchApp == null) {
                                removeDraggingView();
                                removeActionView();
                                break;
                            }
                            if (!"".equals(mLaunchUriNameListPerAction.get(iPageCurrent)
                                    .get(iLaunchingIndex))) {
                                Logger.v(
                                        "ClassName ( Activity Name) is Setting",
                                        mLaunchUriNameListPerAction.get(
                                                iPageCurrent).get(
                                                iLaunchingIndex));
                                launchApp.setClassName(
                                        mLaunchPackageNameListPerAction.get(
                                                iPageCurrent).get(
                                                iLaunchingIndex),
                                        mLaunchUriNameListPerAction.get(
                                                iPageCurrent).get(
                                                iLaunchingIndex));
                            }
                            launchApp.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        } else if (mLaunchKindListPerAction.get(iPageCurrent)
                                .get(iLaunchingIndex) == 1) {
                            try {
                                launchApp = Intent
                                        .parseUri(
                                                mLaunchUriNameListPerAction
                                                        .get(iPageCurrent)
                                                        .get(iLaunchingIndex),
                                                0);
                                launchApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                launchApp.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                        }

                        // The intent is sent through a PendingIntent, with startActivity as the
                        // fallback if it was cancelled. Any other failure is only logged, and the
                        // launch animation below still runs.
                        try {
                            launchApp.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            PendingIntent pending = PendingIntent.getActivity(
                                    mServiceContext, 0, launchApp,
                                    PendingIntent.FLAG_CANCEL_CURRENT);
                            try {
                                pending.send();
                            } catch (PendingIntent.CanceledException e) {
                                LauncherService.this.startActivity(launchApp);
                                e.printStackTrace();
                            }
                            if (bVibrate) {
                                mVib.vibrate(70);
                            }
                        } catch (Exception e) {
                            Logger.d("ERROR!!!!",
                                    "ERROR!!!! startActivity" + e);
                        }
                        // 起動アニメーション用タイマーを開始
                        mAppStartTimer.bActiveTimer = true;
                        mAppStartTimer.iCount = 0;
                        mAppStartTimer.start();
                        mMillisUntilFinished = iFinishTime;
                    } else {
                        Logger.d("CMyViewBegin", "ACTION_CANCEL");
                        removeActionView();
                        removeDraggingView();
                        Logger.d("CMyViewBegin", "removeView(mMyViewAction)");
                    }
                    break;

                case MotionEvent.ACTION_MOVE: // ドラッグ距離でのメニュー生成とページめくり
                    // Opens the fan once the finger is far enough from the down point, and only
                    // once per gesture. Example: threshold 50 and a move of (30, 40) gives
                    // distance 50, which opens it. The fan is centred on the down point, not the
                    // current point.
                    if (iActiveDragDistPx != 0) {
                        double dDragDist = Math.sqrt((xGrobal - fPointingX_ACTION_DOWN_FIRST)
                                * (xGrobal - fPointingX_ACTION_DOWN_FIRST)
                                + (yGrobal - fPointingY_ACTION_DOWN_FIRST)
                                * (yGrobal - fPointingY_ACTION_DOWN_FIRST));
                        if (iActiveDragDistPx <= (int) dDragDist && mMyViewAction == null
                                && mMyViewDragging != null) {
                            Logger.d("Create ActiveFunc", "Create ActiveFunc");
                            WindowManager.LayoutParams lpAction;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                lpAction = new WindowManager.LayoutParams(
                                        (int) (fDisplayWidth),
                                        (int) (fDisplayHeight),
                                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                                        PixelFormat.TRANSLUCENT);
                                lpAction.gravity = Gravity.BOTTOM | Gravity.LEFT;
                            } else {
                                lpAction = new WindowManager.LayoutParams(
                                        (int) (fDisplayWidth),
                                        (int) (fDisplayHeight),
                                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                                        PixelFormat.TRANSLUCENT);
                                lpAction.gravity = Gravity.BOTTOM | Gravity.LEFT;
                            }
                            iPageCurrent = 0;
                            mMyViewAction = new CMyViewAction(mServiceContext,
                                    fPointingX_ACTION_DOWN_FIRST, fPointingY_ACTION_DOWN_FIRST,
                                    fDegreePerDivPerAction[0],
                                    iAppNumPerAction[0], iPageCurrent);
                            wm.addView(mMyViewAction, lpAction);
                        }
                    }
                    // ページめくり領域から移動したら次のページを表示
                    if (iLaunchingIndex == 0 && iLaunchingIndexPre != -1
                            && iPageCnt != 1) {
                        iLaunchingIndex = -1;
                        iLaunchingIndexPre = -1;
                        mMyViewPreAction = mMyViewAction;
                        if (iPageCurrent == iPageCnt - 1) {
                            iPageCurrent = 0;
                        } else {
                            iPageCurrent = iPageCurrent + 1;
                        }
                        WindowManager.LayoutParams lpPage;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            lpPage = new WindowManager.LayoutParams(
                                    (int) (fDisplayWidth),
                                    (int) (fDisplayHeight),
                                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                                    PixelFormat.TRANSLUCENT);
                            lpPage.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        } else {
                            lpPage = new WindowManager.LayoutParams(
                                    (int) (fDisplayWidth),
                                    (int) (fDisplayHeight),
                                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                                    PixelFormat.TRANSLUCENT);
                            lpPage.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        }
                        mMyViewAction = new CMyViewAction(mServiceContext,
                                fPointingX_ACTION_DOWN_FIRST, fPointingY_ACTION_DOWN_FIRST,
                                fDegreePerDivPerAction[iPageCurrent],
                                iAppNumPerAction[iPageCurrent], iPageCurrent);
                        wm.addView(mMyViewAction, lpPage);
                        mPreActionRemoveTimer = new MyCountDownTimerPreActionRemove(
                                50, 1000);
                        mPreActionRemoveTimer.start();
                        Logger.i("ページめくる iLaunchingIndex=" + iLaunchingIndex
                                + " iLaunchingIndexPre=" + iLaunchingIndexPre
                                + " iPageCurrent=" + iPageCurrent);
                    }
                    break;
                default:
                    break;
            }
            // Only the pointer position is passed on; the fan works out the highlighted slot
            // itself in onDraw.
            if (mMyViewAction != null) {
                mMyViewAction.fPointingX = xGrobal;
                mMyViewAction.fPointingY = yGrobal;
                mMyViewAction.postInvalidate();
            }
            return false;
        }

        /**
         * Plain view used only as the tinted feedback area while waiting for the drag threshold.
         */
        class CMyViewDragging extends View {
            Context mServiceContext;

            public CMyViewDragging(Context serviceContext) {
                super(serviceContext);
            }
        }

        /**
         * Drives the launch animation. Each tick publishes the remaining time and its share of
         * iFinishTime (115 ms left of 175 is about 0.657) and redraws the fan. onFinish closes the
         * overlays and restores the idle values. bActiveTimer lets changedRotate wait for it to
         * finish.
         */
        public class MyCountDownTimerAppStart extends CountDownTimer {
            public boolean bActiveTimer = false;
            public int iCount = 0;

            public MyCountDownTimerAppStart(long millisInFuture,
                                            long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Logger.i(TAG,
                        "MyCountDownTimerAppStart onTick"
                                + Long.toString(millisUntilFinished));
                mMillisUntilFinished = millisUntilFinished;
                mPercentUntilFinished = (float) millisUntilFinished
                        / (float) iFinishTime;
                iCount++;
                if (mMyViewAction != null) {
                    mMyViewAction.postInvalidate();
                }
            }

            @Override
            public void onFinish() {
                Logger.i(TAG, "MyCountDownTimerAppStart OnFinish");
                removeActionView();
                removeDraggingView();
                mMillisUntilFinished = -1;
                mPercentUntilFinished = 1;
                bActiveTimer = false;
            }

        }

        /**
         * Ends disabled mode: onFinish restores the strips to their normal width and clears the
         * flag checked on ACTION_DOWN.
         */
        public class MyCountDownTimerIgnoreBegin extends CountDownTimer {
            public boolean bActiveTimer = false;

            public MyCountDownTimerIgnoreBegin(long millisInFuture,
                                               long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Logger.i(TAG,
                        "MyCountDownTimerIgnoreBegin onTick"
                                + Long.toString(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                Logger.i(TAG, "MyCountDownTimerIgnoreBegin OnFinish");
                MyUpdateViewLayoutWidth(iBeginAreaWidth);
                bActiveTimer = false;

            }

        }

        /**
         * Closes the fan and dragging view when no touch has restarted this timer within its
         * duration.
         */
        public class MyCountDownTimerActionClose extends CountDownTimer {

            public MyCountDownTimerActionClose(long millisInFuture,
                                               long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Logger.i(TAG, "MyCountDownTimerActionClose OnFinish");
                removeDraggingView();
                removeActionView();

            }

        }

        /**
         * Removes the outgoing fan shortly after a page flip, so the new fan is already showing
         * when the old one goes.
         */
        public class MyCountDownTimerPreActionRemove extends CountDownTimer {

            public MyCountDownTimerPreActionRemove(long millisInFuture,
                                                   long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Logger.i(TAG, "MyCountDownTimerPreActionRemove OnFinish");
                removePreActionView();

            }

        }

        /**
         * Rebuilds the strip params with a new width and the same height and offset, then applies
         * them to every enabled strip. A call from one side therefore resizes both edges.
         */
        public void MyUpdateViewLayoutWidth(int iLayoutWidth) {
            WindowManager.LayoutParams params = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(
                        iLayoutWidth,
                        (int) (fDisplayHeight * iBeginAreaLengthPercent / 100.0f), // width,Height
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        PixelFormat.TRANSLUCENT);
                params.y = iBeginAreaYOffSet;
            } else {
                params = new WindowManager.LayoutParams(
                        iLayoutWidth,
                        (int) (fDisplayHeight * iBeginAreaLengthPercent / 100.0f),
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        PixelFormat.TRANSLUCENT);
                params.y = iBeginAreaYOffSet;
            }
            if (bEnableLeft) {

                params.gravity = Gravity.TOP | Gravity.LEFT;
                wm.updateViewLayout(mMyViewBeginLeft, params);
            }
            if (bEnableRight) {
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                wm.updateViewLayout(mMyViewBeginRight, params);
            }

        }

        /**
         * Besides removing the fan, resets all three selection indices so the next fan starts with
         * no highlight and no pending page flip.
         */
        public void removeActionView() {
            Logger.i(TAG, "removeActionView()");
            if (mMyViewAction != null) {
                Logger.i(TAG, "removeActionView() mMyViewAction!=null");
                wm.removeView(mMyViewAction);
                mMyViewAction = null;
            }

            iLaunchingIndex = -1;
            iLaunchingIndexPreForJudge = -1;
            iLaunchingIndexPre = -1;
        }

        public void removePreActionView() {
            Logger.i(TAG, "removePreActionView()");
            if (mMyViewPreAction != null) {
                Logger.i(TAG, "removeActionView() mMyViewAction!=null");
                wm.removeView(mMyViewPreAction);
                mMyViewPreAction = null;
            }

        }

        public void removeDraggingView() {
            Logger.i(TAG, "removeDraggingView()");
            if (mMyViewDragging != null) {
                Logger.i(TAG, "removeDraggingView() mMyViewDragging!=null");
                wm.removeView(mMyViewDragging);
                mMyViewDragging = null;
            }

        }

        /**
         * Full-screen fan overlay. The constructor precomputes, for slots 0..iDivNum, an outer
         * triangle (centre plus two boundary points at R × (1 + 0.2 × iDoubleROffset)), an inner
         * triangle at mActionBendHalfR, and an icon centre. A slot is hit when the pointer is
         * inside its outer triangle but not its inner one. Geometry is computed for the left side
         * and mirrored with x' = width − x for the right.
         */
        class CMyViewAction extends View {
            Context mServiceContext;
            LauncherService mLauncherService;
            float fDegreePerDiv;
            PointF[][] aPointDoubleR;
            PointF[][] aPointHalfR;
            PointF[] aPointIcon;
            PointF pPointing;
            int iDivNum;
            float fPointingX;
            float fPointingY;
            float fPointingFirstX = 0; // 初回フリックした座標
            float fPointingFirstY = 0; // 初回フリックした座標
            float fCircleCenterX = 0;
            float fCircleCenterY = 0;
            int imPageCurrent = 0;
            boolean MY_DEBUG = false;
            boolean bFisrtDraw = true;
            Paint pMyPaintSelectFill = new Paint();
            Paint pMyPaintNonSelectFill = new Paint();
            Paint pMyPaintSelectLine = new Paint();
            Paint pMyPaintString = new Paint();
            Paint pMyPaintStringStroke = new Paint();

            public CMyViewAction(Context context, float fPointingX,
                                 float fPointingY, float fDegreePerDiv, int iDivNum,
                                 int imPageCurrent) {
                super(context);
                mServiceContext = context;
                mLauncherService = (LauncherService) mServiceContext;
                this.iDivNum = iDivNum;
                this.imPageCurrent = imPageCurrent;
                this.fDegreePerDiv = fDegreePerDiv;
                // The arrays have iDivNum + 5 rows, but only rows 0..iDivNum are filled. Row
                // iDivNum, the point past the last slot, anchors the thumbnail.
                aPointDoubleR = new PointF[iDivNum + 5][3];
                aPointHalfR = new PointF[iDivNum + 5][3];
                aPointIcon = new PointF[iDivNum + 5];
                pPointing = new PointF(0, 0);
                // 色、塗りつぶし方法を定義
                pMyPaintSelectFill.setStyle(Paint.Style.FILL);
                pMyPaintSelectFill.setColor(Color.rgb(80, 80, 80));

                // 色、塗りつぶし方法を定義
                pMyPaintNonSelectFill.setStyle(Paint.Style.FILL);
                pMyPaintNonSelectFill.setColor(Color.rgb(50, 50, 50));
                // 線　定義
                pMyPaintSelectLine.setAntiAlias(true);
                pMyPaintSelectLine.setStrokeWidth(8);
                pMyPaintSelectLine.setColor(Color.rgb(30, 30, 30));
                // フォントサイズ描画系、カラー定義
                pMyPaintString.setTextSize(fIconTextSize);
                pMyPaintString.setColor(Color.rgb(230, 230, 230));
                pMyPaintString.setAntiAlias(true);
                pMyPaintString.setStrokeWidth(0);
                // フォントサイズ描画系、カラー定義
                pMyPaintStringStroke.setTextSize(fIconTextSize);
                pMyPaintStringStroke.setColor(Color.rgb(0, 0, 0));
                pMyPaintStringStroke.setAntiAlias(true);
                pMyPaintStringStroke.setStrokeWidth(5);
                pMyPaintStringStroke.setStyle(Paint.Style.STROKE);

                if (mArea == 0) {
                    pMyPaintString.setTextAlign(Paint.Align.RIGHT);
                    pMyPaintStringStroke.setTextAlign(Paint.Align.RIGHT);
                } else if (mArea == 1) {
                    pMyPaintString.setTextAlign(Paint.Align.LEFT);
                    pMyPaintStringStroke.setTextAlign(Paint.Align.LEFT);
                }

                // The centre sits at the strip's inner edge, R below the finger. If that would
                // fall past the display bottom it moves to height − nav + status: with a height of
                // 2340, R of 1080 and a touch at 1500, 2580 > 2340 gives 2340 − 144 + 75 = 2271.
                fPointingFirstX = iBeginAreaWidth;
                fPointingFirstY = fPointingY;
                fCircleCenterX = fPointingFirstX;
                if (fDisplayHeight < fPointingFirstY + mActionBendR) {
                    fCircleCenterY = fDisplayHeight - iNavigationBarPx
                            + iStatusBarPx;
                } else {
                    fCircleCenterY = fPointingFirstY + mActionBendR;
                } // 最下層がNavibarに入るときは-NavibarHeightにする
                // Slot boundary angles, with −90 pointing straight up. One page: −85, −75, −65…
                // for a 10° slot. Several pages: −85, then −75 after the flip slot, then steps of
                // fDegreePerDiv.
                double[] dEachDegreeOfAllPerAction = new double[iDivNum + 2];
                for (int iPntCursor = 0; iPntCursor < iDivNum + 1; iPntCursor = iPntCursor + 1) {
                    if (1 == mLauncherService.iPageCnt) {
                        dEachDegreeOfAllPerAction[iPntCursor] = (iStartArcRadian
                                - 90 + iPntCursor * fDegreePerDiv);
                    } else {
                        if (iPntCursor == 0) {
                            dEachDegreeOfAllPerAction[iPntCursor] = (iStartArcRadian - 90);
                        } else if (iPntCursor == 1) {
                            dEachDegreeOfAllPerAction[iPntCursor] = (dEachDegreeOfAllPerAction[iPntCursor - 1] + iFlipPageRadian);
                        } else {
                            dEachDegreeOfAllPerAction[iPntCursor] = (dEachDegreeOfAllPerAction[iPntCursor - 1] + fDegreePerDiv);
                        }
                    }

                }

                if (mArea == 0) {
                    for (int iIndex = 0; iIndex < iDivNum + 1; iIndex = iIndex + 1) {
                        float fArrayXDoubleR0 = fCircleCenterX;
                        float fArrayYDoubleR0 = fCircleCenterY;
                        // The outer boundary points are rounded to whole pixels.
                        float fArrayXDoubleR1 = Math
                                .round((float) (Math
                                        .cos(Math
                                                .toRadians(dEachDegreeOfAllPerAction[iIndex + 0]))
                                        * mLauncherService.mActionBendR
                                        * (1f + 0.2f * (iDoubleROffset)) + fCircleCenterX));
                        float fArrayYDoubleR1 = Math
                                .round((float) (Math
                                        .sin(Math
                                                .toRadians(dEachDegreeOfAllPerAction[iIndex + 0]))
                                        * mLauncherService.mActionBendR
                                        * (1f + 0.2f * (iDoubleROffset)) + fCircleCenterY));
                        float fArrayXDoubleR2 = Math
                                .round((float) (Math
                                        .cos(Math
                                                .toRadians(dEachDegreeOfAllPerAction[iIndex + 1]))
                                        * mLauncherService.mActionBendR
                                        * (1f + 0.2f * (iDoubleROffset)) + fCircleCenterX));
                        float fArrayYDoubleR2 = Math
                                .round((float) (Math
                                        .sin(Math
                                                .toRadians(dEachDegreeOfAllPerAction[iIndex + 1]))
                                        * mLauncherService.mActionBendR
                                        * (1f + 0.2f * (iDoubleROffset)) + fCircleCenterY));

                        aPointDoubleR[iIndex][0] = new PointF(fArrayXDoubleR0,
                                fArrayYDoubleR0);
                        aPointDoubleR[iIndex][1] = new PointF(fArrayXDoubleR1,
                                fArrayYDoubleR1);
                        aPointDoubleR[iIndex][2] = new PointF(fArrayXDoubleR2,
                                fArrayYDoubleR2);

                        float fArrayXHalfR1 = (float) (mLauncherService.mActionBendHalfR
                                * (Math
                                .cos(Math
                                        .toRadians(dEachDegreeOfAllPerAction[iIndex]))) + fCircleCenterX);
                        float fArrayYHalfR1 = (float) (mLauncherService.mActionBendHalfR
                                * (Math
                                .sin(Math
                                        .toRadians(dEachDegreeOfAllPerAction[iIndex]))) + fCircleCenterY);
                        float fArrayXHalfR2 = (float) (mLauncherService.mActionBendHalfR
                                * (Math
                                .cos(Math
                                        .toRadians(dEachDegreeOfAllPerAction[iIndex + 1]))) + fCircleCenterX);
                        float fArrayYHalfR2 = (float) (mLauncherService.mActionBendHalfR
                                * (Math
                                .sin(Math
                                        .toRadians(dEachDegreeOfAllPerAction[iIndex + 1]))) + fCircleCenterY);

                        fArrayXHalfR1 = Math.round(fArrayXHalfR1);
                        fArrayYHalfR1 = Math.round(fArrayYHalfR1);
                        fArrayXHalfR2 = Math.round(fArrayXHalfR2);
                        fArrayYHalfR2 = Math.round(fArrayYHalfR2);

                        aPointHalfR[iIndex][0] = new PointF(fArrayXDoubleR0,
                                fArrayYDoubleR0);
                        aPointHalfR[iIndex][1] = new PointF(fArrayXHalfR1,
                                fArrayYHalfR1);
                        aPointHalfR[iIndex][2] = new PointF(fArrayXHalfR2,
                                fArrayYHalfR2);

                        // Keeps at least half an icon plus 10 px between the icon centre and the
                        // right and top edges: 162 / 2 + 10 = 91.
                        float fBiggestMargineW = iIconSizePerAction[imPageCurrent] / 2 + 10;
                        float fBiggestMargineH = iIconSizePerAction[imPageCurrent]
                                / 2 + 10;
                        double rad = 0;
                        float fArrayXIcon;
                        float fArrayYIcon;
                        // Icons sit on the slot's centre angle: the flip slot at start + 5°, other
                        // slots at their boundary + fDegreePerDiv / 2.
                        if ((iIndex == 0) && (1 != mLauncherService.iPageCnt)) {
                            rad = ((dEachDegreeOfAllPerAction[iIndex] + (iFlipPageRadian / 2f)));
                            fArrayXIcon = (float) (Math.cos(Math.toRadians(rad))
                                    * mLauncherService.mActionBendR * fIconPosition + fCircleCenterX);
                            fArrayYIcon = (float) (Math.sin(Math.toRadians(rad))
                                    * mLauncherService.mActionBendR * fIconPosition + fCircleCenterY);
                        } else {
                            rad = ((dEachDegreeOfAllPerAction[iIndex] + fDegreePerDiv / 2));
                            fArrayXIcon = (float) (Math.cos(Math.toRadians(rad))
                                    * mLauncherService.mActionBendR * fIconPosition + fCircleCenterX);
                            fArrayYIcon = (float) (Math.sin(Math.toRadians(rad))
                                    * mLauncherService.mActionBendR * fIconPosition + fCircleCenterY);
                        }
                        // アイコンが画面からはみ出す間は半径を縮める
                        int iBiggestFlg = 0;
                        // While the icon would cross the right or top edge, its radius is pulled
                        // in by 2 px per step, that is 2.42 px at position 1.21, along the same
                        // angle. The loop stops early if the point leaves through the left or
                        // bottom.
                        while (((fDisplayWidth < fArrayXIcon + fBiggestMargineW) || (fArrayYIcon < fBiggestMargineH))) {
                            if ((iIndex == 0) && (1 != mLauncherService.iPageCnt)) {
                                fArrayXIcon = (float) (Math.cos(Math.toRadians(rad))
                                        * (mLauncherService.mActionBendR - iBiggestFlg * 2)
                                        * fIconPosition + fCircleCenterX);
                                fArrayYIcon = (float) (Math.sin(Math.toRadians(rad))
                                        * (mLauncherService.mActionBendR - iBiggestFlg * 2)
                                        * fIconPosition + fCircleCenterY);
                            } else {
                                fArrayXIcon = (float) (Math.cos(Math.toRadians(rad))
                                        * (mLauncherService.mActionBendR - iBiggestFlg * 2)
                                        * fIconPosition + fCircleCenterX);
                                fArrayYIcon = (float) (Math.sin(Math.toRadians(rad))
                                        * (mLauncherService.mActionBendR - iBiggestFlg * 2)
                                        * fIconPosition + fCircleCenterY);
                            }
                            if ((fArrayXIcon < 0)
                                    || (fDisplayHeight < fArrayYIcon)) {
                                break;
                            }
                            iBiggestFlg = iBiggestFlg + 1;
                        }

                        aPointIcon[iIndex] = new PointF(fArrayXIcon,
                                fArrayYIcon);
                    }

                } else if (mArea == 1) {
                    for (int iIndex = 0; iIndex < iDivNum + 1; iIndex = iIndex + 1) {
                        float fArrayXDoubleR0 = fCircleCenterX;
                        float fArrayYDoubleR0 = fCircleCenterY;
                        float fArrayXDoubleR1 = Math
                                .round((float) (Math
                                        .cos(Math
                                                .toRadians(dEachDegreeOfAllPerAction[iIndex + 0]))
                                        * mLauncherService.mActionBendR
                                        * (1f + 0.2f * (iDoubleROffset)) + fCircleCenterX));
                        float fArrayYDoubleR1 = Math
                                .round((float) (Math
                                        .sin(Math
                                                .toRadians(dEachDegreeOfAllPerAction[iIndex + 0]))
                                        * mLauncherService.mActionBendR
                                        * (1f + 0.2f * (iDoubleROffset)) + fCircleCenterY));
                        float fArrayXDoubleR2 = Math
                                .round((float) (Math
                                        .cos(Math
                                                .toRadians(dEachDegreeOfAllPerAction[iIndex + 1]))
                                        * mLauncherService.mActionBendR
                                        * (1f + 0.2f * (iDoubleROffset)) + fCircleCenterX));
                        float fArrayYDoubleR2 = Math
                                .round((float) (Math
                                        .sin(Math
                                                .toRadians(dEachDegreeOfAllPerAction[iIndex + 1]))
                                        * mLauncherService.mActionBendR
                                        * (1f + 0.2f * (iDoubleROffset)) + fCircleCenterY));

                        // Mirrored copy for the right edge; the same clamping loop runs on the
                        // unmirrored values before mirroring.
                        aPointDoubleR[iIndex][0] = new PointF(fDisplayWidth
                                - fArrayXDoubleR0, fArrayYDoubleR0);
                        aPointDoubleR[iIndex][1] = new PointF(fDisplayWidth
                                - fArrayXDoubleR1, fArrayYDoubleR1);
                        aPointDoubleR[iIndex][2] = new PointF(fDisplayWidth
                                - fArrayXDoubleR2, fArrayYDoubleR2);

                        float fArrayXHalfR1 = (float) (mLauncherService.mActionBendHalfR
                                * (Math
                                .cos(Math
                                        .toRadians(dEachDegreeOfAllPerAction[iIndex]))) + fCircleCenterX);
                        float fArrayYHalfR1 = (float) (mLauncherService.mActionBendHalfR
                                * (Math
                                .sin(Math
                                        .toRadians(dEachDegreeOfAllPerAction[iIndex]))) + fCircleCenterY);
                        float fArrayXHalfR2 = (float) (mLauncherService.mActionBendHalfR
                                * (Math
                                .cos(Math
                                        .toRadians(dEachDegreeOfAllPerAction[iIndex + 1]))) + fCircleCenterX);
                        float fArrayYHalfR2 = (float) (mLauncherService.mActionBendHalfR
                                * (Math
                                .sin(Math
                                        .toRadians(dEachDegreeOfAllPerAction[iIndex + 1]))) + fCircleCenterY);

                        fArrayXHalfR1 = Math.round(fArrayXHalfR1);
                        fArrayYHalfR1 = Math.round(fArrayYHalfR1);
                        fArrayXHalfR2 = Math.round(fArrayXHalfR2);
                        fArrayYHalfR2 = Math.round(fArrayYHalfR2);

                        aPointHalfR[iIndex][0] = new PointF(fDisplayWidth
                                - fArrayXDoubleR0, fArrayYDoubleR0);
                        aPointHalfR[iIndex][1] = new PointF(fDisplayWidth
                                - fArrayXHalfR1, fArrayYHalfR1);
                        aPointHalfR[iIndex][2] = new PointF(fDisplayWidth
                                - fArrayXHalfR2, fArrayYHalfR2);

                        float fBiggestMargineW = iIconSizePerAction[imPageCurrent] / 2 + 10;
                        float fBiggestMargineH = iIconSizePerAction[imPageCurrent]
                                / 2 + 10;
                        double rad = 0;
                        float fArrayXIcon;
                        float fArrayYIcon;
                        if ((iIndex == 0) && (1 != mLauncherService.iPageCnt)) {
                            rad = ((dEachDegreeOfAllPerAction[iIndex] + (iFlipPageRadian / 2f)));
                            fArrayXIcon = (float) (Math.cos(Math.toRadians(rad))
                                    * mLauncherService.mActionBendR * fIconPosition + fCircleCenterX);
                            fArrayYIcon = (float) (Math.sin(Math.toRadians(rad))
                                    * mLauncherService.mActionBendR * fIconPosition + fCircleCenterY);
                        } else {
                            rad = ((dEachDegreeOfAllPerAction[iIndex] + fDegreePerDiv / 2));
                            fArrayXIcon = (float) (Math.cos(Math.toRadians(rad))
                                    * mLauncherService.mActionBendR * fIconPosition + fCircleCenterX);
                            fArrayYIcon = (float) (Math.sin(Math.toRadians(rad))
                                    * mLauncherService.mActionBendR * fIconPosition + fCircleCenterY);
                        }
                        // アイコンが画面からはみ出す間は半径を縮める
                        int iBiggestFlg = 0;
                        while (((fDisplayWidth < fArrayXIcon + fBiggestMargineW) || (fArrayYIcon < fBiggestMargineH))) {
                            if ((iIndex == 0) && (1 != mLauncherService.iPageCnt)) {
                                fArrayXIcon = (float) (Math.cos(Math.toRadians(rad))
                                        * (mLauncherService.mActionBendR - iBiggestFlg * 2)
                                        * fIconPosition + fCircleCenterX);
                                fArrayYIcon = (float) (Math.sin(Math.toRadians(rad))
                                        * (mLauncherService.mActionBendR - iBiggestFlg * 2)
                                        * fIconPosition + fCircleCenterY);
                            } else {
                                fArrayXIcon = (float) (Math.cos(Math.toRadians(rad))
                                        * (mLauncherService.mActionBendR - iBiggestFlg * 2)
                                        * fIconPosition + fCircleCenterX);
                                fArrayYIcon = (float) (Math.sin(Math.toRadians(rad))
                                        * (mLauncherService.mActionBendR - iBiggestFlg * 2)
                                        * fIconPosition + fCircleCenterY);
                            }
                            if ((fArrayXIcon < 0)
                                    || (fDisplayHeight < fArrayYIcon)) {
                                break;
                            }
                            iBiggestFlg = iBiggestFlg + 1;
                        }

                        aPointIcon[iIndex] = new PointF(fDisplayWidth
                                - fArrayXIcon, fArrayYIcon);
                    }

                }
            }

            /**
             * Works out the highlighted slot unless the launch animation is running. On a change
             * it moves the old value into iLaunchingIndexPre, vibrates briefly and stamps the time
             * that ACTION_UP and the page-flip logic rely on. It then draws sectors, icons, the
             * thumbnail and the label, in that order.
             */
            @Override
            protected void onDraw(Canvas canvas) {
                pPointing.set(fPointingX, fPointingY);
                if (mMillisUntilFinished == -1) {
                    iLaunchingIndex = getInternalJudgedIndex(pPointing);
                }
                if (iLaunchingIndex != iLaunchingIndexPreForJudge) // 更新時
                {
                    iLaunchingIndexPre = iLaunchingIndexPreForJudge;
                    iLaunchingIndexPreForJudge = iLaunchingIndex;
                    if (bVibrate) {
                        mVib.vibrate(15);
                    }
                    Logger.i("test",
                            "index:" + String.valueOf(iLaunchingIndex)
                                    + ", index pre:"
                                    + String.valueOf(iLaunchingIndexPre));
                    lPreIndexChangeActionTimeMillis = System.currentTimeMillis();
                }
                switch (iModeDraw) {
                    case 0: // CircleMode
                        for (int iIterIndex = 0; iIterIndex < iDivNum; iIterIndex = iIterIndex + 1) {

                            Path mpath = new Path();
                            mpath.moveTo(aPointDoubleR[iIterIndex][1].x,
                                    aPointDoubleR[iIterIndex][1].y);
                            mpath.lineTo(aPointDoubleR[iIterIndex][2].x,
                                    aPointDoubleR[iIterIndex][2].y);
                            mpath.lineTo(aPointHalfR[iIterIndex][2].x,
                                    aPointHalfR[iIterIndex][2].y);
                            mpath.lineTo(aPointHalfR[iIterIndex][1].x,
                                    aPointHalfR[iIterIndex][1].y);
                            mpath.close();

                            canvas.drawPath(mpath, pMyPaintNonSelectFill);

                        }
                        if (iLaunchingIndex != -1) {
                            Path mpath = new Path();
                            mpath.moveTo(aPointDoubleR[iLaunchingIndex][1].x,
                                    aPointDoubleR[iLaunchingIndex][1].y);
                            mpath.lineTo(aPointDoubleR[iLaunchingIndex][2].x,
                                    aPointDoubleR[iLaunchingIndex][2].y);
                            mpath.lineTo(aPointHalfR[iLaunchingIndex][2].x,
                                    aPointHalfR[iLaunchingIndex][2].y);
                            mpath.lineTo(aPointHalfR[iLaunchingIndex][1].x,
                                    aPointHalfR[iLaunchingIndex][1].y);
                            mpath.close();
                            canvas.drawPath(mpath, pMyPaintSelectFill);
                        }
                        break;
                    case 1: // CircleMode
                        // Sector alpha is 205 × iTransPercent / 100: 164 at 80 %. Unselected
                        // sectors add 15, plus 30 on odd slots, giving 179 and 209, so neighbours
                        // alternate; at 100 % the peak is 250, within 255. A stored colour of 0
                        // falls back to dark grey.
                        if (mMillisUntilFinished == -1 && iTransPercent != 0) {
                            for (int iIterIndex = 0; iIterIndex < iDivNum; iIterIndex++) {
                                // 色を定義
                                if (iLaunchingIndex == iIterIndex) {
                                    if (bAutoBackgroundColor
                                            && (0 != mLaunchAutoBackgroundColorSelectingListPerAction
                                            .get(imPageCurrent).get(
                                                    iIterIndex))) {
                                        int icolor = mLaunchAutoBackgroundColorSelectingListPerAction
                                                .get(imPageCurrent).get(
                                                        iIterIndex);
                                        pMyPaintNonSelectFill.setColor(Color.argb(
                                                (int) (205.0f * (float) (iTransPercent) / 100.0f),
                                                Color.red(icolor),
                                                Color.green(icolor),
                                                Color.blue(icolor)));
                                    } else {
                                        pMyPaintNonSelectFill.setColor(Color
                                                .argb((int) (205.0f
                                                                * (float) (iTransPercent) / 100.0f),
                                                        50, 50, 50));
                                    }
                                } else if (bAutoBackgroundColor
                                        && (0 != mLaunchAutoBackgroundColorListPerAction
                                        .get(imPageCurrent).get(iIterIndex))) {
                                    int icolor = mLaunchAutoBackgroundColorListPerAction
                                            .get(imPageCurrent).get(iIterIndex);
                                    pMyPaintNonSelectFill
                                            .setColor(Color
                                                    .argb((int) (205.0f
                                                                    * (float) (iTransPercent) / 100.0f)
                                                                    + 15 + (iIterIndex % 2) * 30,
                                                            Color.red(icolor),
                                                            Color.green(icolor),
                                                            Color.blue(icolor)));
                                } else {
                                    // 自動色がないときはデフォルト色（隣同士でアルファを変える）
                                    pMyPaintNonSelectFill
                                            .setColor(Color
                                                    .argb((int) (205.0f
                                                                    * (float) (iTransPercent) / 100.0f)
                                                                    + 15 + (iIterIndex % 2) * 30,
                                                            50, 50, 50));
                                }

                                Path mpath = new Path();
                                mpath.moveTo(aPointDoubleR[iIterIndex][1].x,
                                        aPointDoubleR[iIterIndex][1].y);
                                mpath.lineTo(aPointDoubleR[iIterIndex][2].x,
                                        aPointDoubleR[iIterIndex][2].y);
                                mpath.lineTo(aPointHalfR[iIterIndex][2].x,
                                        aPointHalfR[iIterIndex][2].y);
                                mpath.lineTo(aPointHalfR[iIterIndex][1].x,
                                        aPointHalfR[iIterIndex][1].y);
                                mpath.close();
                                canvas.drawPath(mpath, pMyPaintNonSelectFill);
                            }
                        }
                        break;
                    default:
                        Logger.i("Unknown iModeDraw");
                        break;
                } // switch end

                switch (iModeDraw) {
                    case 0: // CircleMode
                        // Style 0 also draws iDivNum + 1 radial lines from the inner to the outer
                        // boundary, one per slot edge.
                        for (int iIterIndex = 0; iIterIndex < iDivNum + 1; iIterIndex++) {
                            canvas.drawLine(aPointHalfR[iIterIndex][1].x,
                                    aPointHalfR[iIterIndex][1].y,
                                    aPointDoubleR[iIterIndex][1].x,
                                    aPointDoubleR[iIterIndex][1].y,
                                    pMyPaintSelectLine);
                        }
                        break;
                    case 1: // CircleMode
                        break;
                    default:
                        Logger.i("Unknown iModeDraw");
                        break;
                } // switch end

                // === ICON 表示
                int iBaseSelectingIconPointX = 0;
                int iBaseSelectingIconPointY = 0;
                // The thumbnail anchor comes from the point past the last slot and the first
                // slot's height, is kept inside the screen, nudged 20 px toward the centre, and
                // lowered by text size + 30 to leave room for the label above. The enlarged size
                // of page 0 is used on every page.
                if (bEnableThumb) {
                    if (mArea == 0) {
                        iBaseSelectingIconPointX = (int) (aPointIcon[iDivNum].x
                                + iIconSizeBigPerAction[0] - iIconSizeSelecting / 2);
                        iBaseSelectingIconPointY = (int) (aPointIcon[0].y);
                        // 名前の左または右に
                        if (fDisplayWidth < iBaseSelectingIconPointX
                                + iIconSizeSelecting / 2) {
                            iBaseSelectingIconPointX = (int) fDisplayWidth
                                    - iIconSizeSelecting / 2;
                        }
                        if (iBaseSelectingIconPointY - iIconSizeSelecting / 2 < 0) {
                            iBaseSelectingIconPointY = iIconSizeSelecting / 2;
                        }
                        iBaseSelectingIconPointX = iBaseSelectingIconPointX - 20;
                        iBaseSelectingIconPointY += (int) fIconTextSize + 30;
                    } else {
                        iBaseSelectingIconPointX = (int) (aPointIcon[iDivNum].x
                                - iIconSizeBigPerAction[0] + iIconSizeSelecting / 2);
                        iBaseSelectingIconPointY = (int) (aPointIcon[0].y);
                        // 名前の左または右に
                        if (iBaseSelectingIconPointX - iIconSizeSelecting / 2 < 0) {
                            iBaseSelectingIconPointX = iIconSizeSelecting / 2;
                        }
                        if (iBaseSelectingIconPointY - iIconSizeSelecting / 2 < 0) {
                            iBaseSelectingIconPointY = iIconSizeSelecting / 2;
                        }
                        iBaseSelectingIconPointX = iBaseSelectingIconPointX + 20;
                        iBaseSelectingIconPointY += (int) fIconTextSize + 30;
                    }
                }

                for (int iIterIndex = 0; iIterIndex < iDivNum; iIterIndex++) {

                    if (iIterIndex < mLaunchBitmapIconPerAction.get(
                            imPageCurrent).size()) {
                        // The highlighted slot is drawn enlarged, except the flip slot on
                        // multi-page fans, which keeps its normal size.
                        if ((iLaunchingIndex == iIterIndex)
                                && ((0 != iLaunchingIndex) || (1 == iPageCnt))) {
                            if (mMillisUntilFinished == -1) {
                                // 選択中のアイコンは拡大表示
                                myDrawBitmapCenter(
                                        canvas,
                                        mLaunchBitmapIconBigPerAction.get(
                                                imPageCurrent).get(iIterIndex),
                                        aPointIcon[iIterIndex].x,
                                        aPointIcon[iIterIndex].y, null);
                            } else {
                                Paint paint = new Paint();
                                // During the launch the icon grows as big / fraction, capped at
                                // twice big, and its alpha is 500 × fraction, capped at 255. At
                                // 0.8, 243 / 0.8 = 303 px and the icon is fully opaque; at 0.4 the
                                // size caps at 486 and alpha is 200.
                                if (bStartingAnimation) {
                                    // 起動中は拡大しながらフェードアウト
                                    int iDrawIconSize = (int) ((float) (iIconSizeBigPerAction[imPageCurrent]) / mPercentUntilFinished);
                                    if (iIconSizeBigPerAction[imPageCurrent] * 2 < iDrawIconSize) {
                                        iDrawIconSize = (int) ((float) (iIconSizeBigPerAction[imPageCurrent]) * 2);
                                    }
                                    Logger.i("OnDraw", "scaledSize="
                                            + Long.toString(iDrawIconSize));
                                    Bitmap mBitmapTempIcon = Bitmap
                                            .createScaledBitmap(
                                                    mLaunchBitmapIconPerAction
                                                            .get(imPageCurrent)
                                                            .get(iIterIndex),
                                                    iDrawIconSize,
                                                    iDrawIconSize, true);
                                    int iAlpha = (int) (500.0f * mPercentUntilFinished);
                                    if (255 < iAlpha)
                                        iAlpha = 255;
                                    paint.setAlpha(iAlpha);
                                    myDrawBitmapCenter(canvas, mBitmapTempIcon,
                                            aPointIcon[iIterIndex].x,
                                            aPointIcon[iIterIndex].y, paint);
                                    // The scaled copy is made fresh on every frame and recycled
                                    // right after drawing.
                                    mBitmapTempIcon.recycle();
                                } else {
                                    // 選択BitmapIcon表示
                                    myDrawBitmapCenter(
                                            canvas,
                                            mLaunchBitmapIconBigPerAction
                                                    .get(imPageCurrent).get(
                                                            iIterIndex),
                                            aPointIcon[iIterIndex].x,
                                            aPointIcon[iIterIndex].y,
                                            paint);
                                }
                                if (bEnableThumb) {
                                    myDrawBitmapCenter(
                                            canvas,
                                            mLaunchBitmapIconSelectingPerAction
                                                    .get(imPageCurrent)
                                                    .get(iIterIndex),
                                            iBaseSelectingIconPointX,
                                            iBaseSelectingIconPointY,
                                            paint);
                                }
                            }
                        } else {
                            if (mMillisUntilFinished == -1) {
                                myDrawBitmapCenter(canvas,
                                        mLaunchBitmapIconPerAction.get(
                                                imPageCurrent).get(iIterIndex),
                                        aPointIcon[iIterIndex].x,
                                        aPointIcon[iIterIndex].y, null);
                            } else {
                                // Without the starting animation, unselected icons are not drawn
                                // at all during the launch; with it they fade out at 255 ×
                                // fraction.
                                if (bStartingAnimation) {
                                    Paint paint = new Paint();
                                    float fAlpha = (255.0f * mPercentUntilFinished);
                                    paint.setAlpha((int) fAlpha);
                                    myDrawBitmapCenter(
                                            canvas,
                                            mLaunchBitmapIconPerAction
                                                    .get(imPageCurrent).get(
                                                            iIterIndex),
                                            aPointIcon[iIterIndex].x,
                                            aPointIcon[iIterIndex].y, paint);
                                }
                            }
                        }
                        // 選択中アイコンのサムネイルを表示
                        if (bEnableThumb
                                && (iLaunchingIndex != -1)) {
                            myDrawBitmapCenter(
                                    canvas,
                                    mLaunchBitmapIconSelectingPerAction
                                            .get(imPageCurrent)
                                            .get(iLaunchingIndex),
                                    iBaseSelectingIconPointX,
                                    iBaseSelectingIconPointY,
                                    null);
                        }

                    }
                }

                // === 選択中アプリ名を表示
                int iBaseStringIconPointX = 0;
                int iBaseStringIconPointY = 0;
                // The label is drawn twice, first as a 5 px black stroke and then filled in light
                // grey on top, producing outlined text. Alignment set in the constructor makes the
                // text grow toward the screen centre.
                if (bEnableThumb
                        && (iLaunchingIndex != -1)) {
                    if (mArea == 0) {
                        // 名前の右に
                        iBaseStringIconPointX = iIconSizeSelecting / 2
                                + iBaseSelectingIconPointX;
                        iBaseStringIconPointY = iBaseSelectingIconPointY
                                - iIconSizeSelecting / 2 - 20; // -とは上なのでマイナス
                        canvas.drawText(
                                mLaunchAppNameListPerAction.get(
                                        imPageCurrent).get(
                                        iLaunchingIndex),
                                iBaseStringIconPointX,
                                iBaseStringIconPointY,
                                pMyPaintStringStroke);
                        canvas.drawText(
                                mLaunchAppNameListPerAction.get(
                                        imPageCurrent).get(
                                        iLaunchingIndex),
                                iBaseStringIconPointX,
                                iBaseStringIconPointY,
                                pMyPaintString);
                    } else if (mArea == 1) {
                        // 名前の左に
                        iBaseStringIconPointX = iBaseSelectingIconPointX
                                - iIconSizeSelecting / 2;
                        iBaseStringIconPointY = iBaseSelectingIconPointY
                                - iIconSizeSelecting / 2 - 20; // -とは上なのでマイナス
                        canvas.drawText(
                                mLaunchAppNameListPerAction.get(
                                        imPageCurrent).get(
                                        iLaunchingIndex),
                                iBaseStringIconPointX,
                                iBaseStringIconPointY,
                                pMyPaintStringStroke);
                        canvas.drawText(
                                mLaunchAppNameListPerAction.get(
                                        imPageCurrent).get(
                                        iLaunchingIndex),
                                iBaseStringIconPointX,
                                iBaseStringIconPointY,
                                pMyPaintString);
                    }
                }
                if (bFisrtDraw) {
                    bFisrtDraw = false;
                }
            }

            /**
             * The last outer triangle containing the point sets the slot, then any inner triangle
             * containing it clears the result, so only the ring between the two radii selects.
             * Slots without a loaded icon also return -1.
             */
            public int getInternalJudgedIndex(PointF pt) {
                int iLaunchingIndex = -1;
                for (int iRangeIndex = 0; iRangeIndex < iDivNum; iRangeIndex = iRangeIndex + 1) {
                    if (hittest_point_polygon_2d(
                            aPointDoubleR[iRangeIndex][0],
                            aPointDoubleR[iRangeIndex][1],
                            aPointDoubleR[iRangeIndex][2], pt) == 0) {
                        if (iRangeIndex < mLaunchBitmapIconPerAction.get(
                                imPageCurrent).size()) {
                            iLaunchingIndex = iRangeIndex;
                        } else {
                            iLaunchingIndex = -1; // アイコンのない領域
                        }
                    }

                }
                // 内側の半径内は選択なし
                for (int iRangeIndex = 0; iRangeIndex < iDivNum; iRangeIndex = iRangeIndex + 1) {
                    if (hittest_point_polygon_2d(aPointHalfR[iRangeIndex][0],
                            aPointHalfR[iRangeIndex][1],
                            aPointHalfR[iRangeIndex][2], pt) == 0) {
                        iLaunchingIndex = -1;
                    }
                }

                return iLaunchingIndex;
            }

            /**
             * Draws with the bitmap's centre on (x, y): a 162 px icon at (500, 600) has its
             * top-left at (419, 519).
             */
            public void myDrawBitmapCenter(Canvas canvas, Bitmap bitmap,
                                           float x, float y, Paint paint) {
                canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2.0f, y
                                - bitmap.getHeight() / 2.0f, paint
                );
            }

            /**
             * Outlines a triangle given as three points.
             */
            public void myDrawLines(Canvas canvas, PointF[] pointf, Paint paint) {
                canvas.drawLine(pointf[0].x, pointf[0].y, pointf[1].x,
                        pointf[1].y, paint);
                canvas.drawLine(pointf[1].x, pointf[1].y, pointf[2].x,
                        pointf[2].y, paint);
                canvas.drawLine(pointf[2].x, pointf[2].y, pointf[0].x,
                        pointf[0].y, paint);
            }

            public PointF sub_vector(PointF array1, PointF array2) {
                return new PointF(array1.x - array2.x, array1.y - array2.y);
            }

            /**
             * Returns 0 when p is strictly inside the triangle: all three edge cross products
             * share a sign for either winding order. Points on an edge give 1. Example: the
             * triangle (0,0), (10,0), (0,10) and p = (2,2) give cross products 20, 60 and 20, all
             * positive, so 0.
             */
            public int hittest_point_polygon_2d(PointF t0, PointF t1,
                                                PointF t2, PointF p) {

                PointF e1 = sub_vector(t1, t0);
                PointF e2 = sub_vector(p, t1);
                PointF e3 = sub_vector(t2, t1);
                PointF e4 = sub_vector(p, t2);
                PointF e5 = sub_vector(t0, t2);
                PointF e6 = sub_vector(p, t0);

                double c1 = e1.x * e2.y - e1.y * e2.x;
                double c2 = e3.x * e4.y - e3.y * e4.x;
                double c3 = e5.x * e6.y - e5.y * e6.x;

                if ((c1 > 0 && c2 > 0 && c3 > 0) || (c1 < 0 && c2 < 0 && c3 < 0)) {
                    return 0;
                } else {
                    return 1;
                }

            }

            /**
             * Overlays one yellow text line per row, at a baseline of 20 + row × 24, only when
             * this view's MY_DEBUG is true.
             */
            public void DrawDebugText(Canvas canvas, String strWriteSystem,
                                      int iHeitghtPixel) {
                if (MY_DEBUG) {
                    int i;
                    i = iHeitghtPixel;
                    Paint paint = new Paint();
                    paint.setTextSize(24);
                    paint.setColor(Color.YELLOW);
                    // fontの始点が文字列の左下であることに注意
                    canvas.drawText(String.format("%s", strWriteSystem), 0, 20
                                    + i * (24),

                            paint
                    );
                }
            }

            /**
             * Consumes touches that begin on the overlay itself so they do not reach the app
             * underneath. The gesture that opened the fan keeps going to the strip's window, which
             * feeds the pointer back here.
             */
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return true;
            }

        } // class inner mMyViewAction end
    } // class outer(CMyViewBegin) end
}
