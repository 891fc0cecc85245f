/*
 * Groups app-level helpers: device and channel data for analytics, marker files in the app's
 * external files directory, flavor constants from BmConstant, number and size formatting, and
 * launching other apps or system screens. Most methods get their context from
 * ArouterApplcation.getInstance(). saveTDEvent builds on getTDDefaultGroup, which reads channel
 * and version through CheckVersionUtil.
 */
package com.drasalia.basecommonlib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.R;
import com.example.arouter.ArouterApplcation;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class AppUtils {

    /**
     * 统计用的设备标识
     */
    public static String getTjId() {
        // Reuses SystemUtil.getIMEI, which falls back to ANDROID_ID and returns an empty string
        // rather than null.
        return SystemUtil.getIMEI(ArouterApplcation.getInstance());
    }

    /**
     * 应用目录下保存的登录信息，每行 "账号:密码"
     */
    public static String getLoginInfoStr() {
        // Yields null when the file is absent or unreadable, as FileUtils.readFile does, and
        // otherwise yields the trimmed text.
        return FileUtils.readFile(new File(ArouterApplcation.getInstance().getExternalFilesDir(null), "ry_user.config"));
    }

    /**
     * Zero-length marker file whose presence alone records the state: isExistenceRecord checks for
     * it and saveExistenceRecord creates it.
     */
    private static File givingRecord() {
        return new File(ArouterApplcation.getInstance().getExternalFilesDir(null), "giving_record");
    }

    /**
     * 本机是否已领过首次登录赠送的积分
     */
    public static boolean isExistenceRecord() {
        return givingRecord().exists();
    }

    public static void saveExistenceRecord() {
        try {
            // createNewFile returns false without error if the file already exists, so repeated
            // calls are harmless; an IOException is only logged.
            givingRecord().createNewFile();
        } catch (IOException e) {
            BmLogUtils.e("AppUtils", "saveExistenceRecord " + e);
        }
    }

    /**
     * 渠道包的配置（BmConstant）：是否云手机包、内置游戏、指定作者
     */
    public static boolean isYunPhoneFlavor() {
        return BmConstant.YUN_PHONE;
    }

    public static String getFlavorGameName() {
        return BmConstant.FLAVOR_GAME_NAME;
    }

    public static String getAuthorId() {
        return BmConstant.AUTHOR_ID;
    }

    public static int getAuthorGameId() {
        return BmConstant.AUTHOR_GAME_ID;
    }

    /**
     * Returns a fixed true, whatever the flavor.
     */
    public static boolean isShowBuyAloneScript() {
        return true;
    }

    /**
     * 金额保留两位小数，如 "12.5" → "12.50"；不是数字时原样返回
     */
    public static String doubleFormat(String value) {
        try {
            // Rounds half up, so "3.145" becomes "3.15" and "7" becomes "7.00"; null or
            // non-numeric input throws and is returned unchanged.
            return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return value;
        }
    }

    /**
     * Picks the largest unit that the size reaches, stepping by 1024: 1536 gives "1.5KB" and
     * 1048576 gives "1.0MB". Because an int tops out just under 2 GiB, the GB branch shows at most
     * about "2.00GB", and a negative size falls into the bytes branch.
     */
    public static String formatFileSize(int size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format("%.1fKB", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format("%.1fMB", size / 1024f / 1024f);
        }
        return String.format("%.2fGB", size / 1024f / 1024f / 1024f);
    }

    /**
     * 统计事件的公共参数：渠道和版本
     */
    public static Map<String, Object> getTDDefaultGroup() {
        // Builds a fresh map on each call, so callers such as saveTDEvent can add keys without
        // affecting later events.
        Context context = ArouterApplcation.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("渠道", CheckVersionUtil.getChannel(context));
        map.put("版本", CheckVersionUtil.getAppVersionName(context));
        return map;
    }

    public static void saveTDEvent(Context context, String eventId, String label, String value) {
        Map<String, Object> map = getTDDefaultGroup();
        // The label serves both as the event label and as an extra map key holding value; a label
        // equal to a default key overwrites that entry.
        map.put(label, value);
        TCAgent.onEvent(context, eventId, label, map);
    }

    public static void openApp(Context context, String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and that case is reported with a toast.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            BMToast.show(context, "应用未安装");
            return;
        }
        // The context may not be an Activity, so the launch starts a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void jumpQQServer(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + BmConstant.QQ_SERVICE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no installed app handles the mqqwpa scheme, so a toast
        // is shown instead of an ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            BMToast.show(context, "请先安装QQ");
            return;
        }
        context.startActivity(intent);
    }

    /**
     * 本应用的无障碍服务是否已开启
     */
    public static boolean checkWza(Context context) {
        // The setting lists enabled services as colon-separated "package/class" entries, so the
        // package name followed by a slash matches any service of this app.
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return !TextUtils.isEmpty(services) && services.contains(context.getPackageName() + "/");
    }

    /**
     * 开发者等级徽章；没有等级时不显示
     */
    public static int getDeveloperGrade(String levelName) {
        // Null or empty level names return 0, meaning no drawable, and every non-empty name maps
        // to the same badge.
        return TextUtils.isEmpty(levelName) ? 0 : R.drawable.ic_developer_grade;
    }
}
