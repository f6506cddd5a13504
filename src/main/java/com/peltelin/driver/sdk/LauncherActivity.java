/*
 * Makes app start wait for privacy consent, then hands the launch intent to the main activity.
 * When isPrivacyAccepted() returns false it shows PrivacyView: accepting records consent and
 * relaunches this activity in a new process, while declining records the refusal and kills the
 * process. With consent already given, it resolves the package's own launcher action, forwards
 * extras and data to the match and finishes. The back key is ignored throughout, so the user
 * leaves only through one of these paths.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.peltelin.driver.privacy.PrivacyPermissionManager;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.ui.PrivacyRetainDialog;
import com.peltelin.driver.ui.PrivacyView;

/**
 * 启动Activity：先处理隐私授权，再转发到主界面
 */
public class LauncherActivity extends Activity {
    private static final String TAG = "LauncherActivity";
    private static final String MAIN_ACTION_SUFFIX = ".intent.action.MAIN";
    private static final String LAUNCHER_CATEGORY_SUFFIX = ".intent.category.LAUNCHER";
    private static final int DEFAULT_VALUE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown when isPrivacyAccepted() returns false; otherwise the main flow
        // starts directly.
        if (!PrivacyPermissionManager.getInstance().isPrivacyAccepted()) {
            // 需要对话框询问用户
            privacyDialog = new PrivacyView(this);
            privacyDialog.setCallback(new PrivacyWebLauncher(this));
            privacyDialog.setCallback(new PrivacyRetainListener(this));
            privacyDialog.show();
        } else {
            startMainFlow();
        }
    }


    PrivacyView privacyDialog;
    PrivacyRetainDialog privacyRetainDialog;

    /**
     * Records the refusal, then finishes and ends the process, with System.exit following
     * killProcess.
     */
    public void onPrivacyDeclined() {
        PrivacyPermissionManager.getInstance().setPrivacyHandled(false);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    /**
     * NEW_TASK allows the start from any context, and CLEAR_TASK drops the current task so the
     * relaunch starts alone. The original data URI is carried over, so a link that opened the app
     * survives the restart.
     */
    public void restartSelf(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(context.getPackageName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setData(getIntent().getData());

        context.startActivity(intent);
    }

    /**
     * The restart is needed because DriverApplication reads the privacy flag only in
     * attachBaseContext. Killing this process makes the relaunched one read the new value and run
     * the lifecycle dispatch it skipped.
     */
    public void onPrivacyAccepted() {
        PrivacyPermissionManager.getInstance().setPrivacyHandled(true);
        restartSelf(this);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void startMainFlow() {
        launchMainActivity();
        com.didi.security.wireless.adapter.h.b();
    }

    /**
     * Resolves an action and a category built from the package name, for example
     * com.peltelin.driver.intent.action.MAIN with category
     * com.peltelin.driver.intent.category.LAUNCHER. When nothing matches, only a log line is
     * written and this activity stays open, with the back key blocked.
     */
    private void launchMainActivity() {
        String pkgName = this.getPackageName();
        Intent intent = new Intent();
        intent.setPackage(pkgName);
        intent.setAction(pkgName + MAIN_ACTION_SUFFIX);
        intent.addCategory(pkgName + LAUNCHER_CATEGORY_SUFFIX);

        PackageManager pm = this.getPackageManager();
        ResolveInfo ri = pm.resolveActivity(intent, 0);

        if (ri != null) {
            // 将请求转发给主应用
            Intent transRequest = new Intent();
            // The explicit class name targets the resolved component directly, so the forwarded
            // intent does not need the custom action or category.
            transRequest.setClassName(
                    ri.activityInfo.applicationInfo.packageName,
                    ri.activityInfo.name);
            transRequest.setPackage(this.getPackageName());

            // 转发请求参数
            final Intent originalIntent = this.getIntent();
            // The extras and the data URI (another app's link) are copied; the flags are not.
            transRequest.putExtras(originalIntent);
            transRequest.setData(originalIntent.getData());

            // 开始接管逻辑
            this.startActivity(transRequest);
            this.finish();
        } else {
            // 找不到合适的Activity
            final AppLogger logger = AppLogger.getInstance();
            logger.info(TAG, "No activity found to handle " + intent.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Returns false whatever the arguments.
     */
    public static boolean shouldHandleUri(Context context, Uri uri) {
        return false;
    }

}
