package com.zaldetec.kaifaban.guagua.floating.Interface;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.tool.getDevMsg;

/**
 * @des 对比匹配度
 */
public class scriptPPD {

    //配置分辨率、型号、品牌、系统版本
    public static int getppd(String resolution, String deviceName, String deviceBrand, String deviceType) {
        String[] dev = getDevMsg.readDevMsg();
        String name = dev[0];
        String brand = dev[1];
        String model = dev[2];

        //分辨率     60
        int ppd_fbl = 0;
        String[] fbl = resolution.split(";");
        for (int j = 0; j < fbl.length; j++) {
            if (fbl[j].indexOf("x") != -1) {
                String[] items = fbl[j].split("x");
                if (items.length == 2) {
                    if (Util.isAllNum(items[0]) && Util.isAllNum(items[1])) {
                        if (Ones.devWidth > 0 && Ones.devHeight > 0) {
                            int item1 = new Integer(items[0]).intValue();
                            int item2 = new Integer(items[1]).intValue();
                            // An exact size in either orientation scores 60. For example,
                            // 2400x1080 matches a 1080x2400 screen.
                            if ((item1 == Ones.devWidth && item2 == Ones.devHeight) || (item1 == Ones.devHeight && item2 == Ones.devWidth)) {
                                ppd_fbl = 60;
                                break;
                            }
                            // Same ratio scores 30, compared as an integer percent: 720x1600 gives
                            // 45 and 1080x2400 gives 45. The loop keeps going, so a later exact
                            // entry still raises this to 60.
                            if (ppd_fbl == 0) {
                                if (item1 * 100 / item2 == (Ones.devWidth * 100 / Ones.devHeight)
                                        || item1 * 100 / item2 == (Ones.devHeight * 100 / Ones.devWidth)) {
                                    ppd_fbl = 30;
                                }
                            }
                        }
                    }
                }
            }
        }

        //型号      20
        int ppd_sj = 0;
        String[] sjs = deviceName.split(";");
        for (int j = 0; j < sjs.length; j++) {
            if (sjs[j].equals(name)) {
                ppd_sj = 20;
                break;
            }
        }

        //品牌      15
        int ppd_pp = 0;
        // Brand points count only when the model already matched.
        if (ppd_sj > 0) {
            String[] pps = deviceBrand.split(";");
            for (int j = 0; j < pps.length; j++) {
                if (pps[j].equals(brand)) {
                    ppd_pp = 15;
                    break;
                }
            }
        }

        //系统版本      5
        int ppd_off = 0;
        String[] offs = deviceType.split(";");
        for (int j = 0; j < offs.length; j++) {
            if (offs[j].equals(model)) {
                ppd_off = 5;
                break;
            }
        }

        return ppd_fbl + ppd_sj + ppd_pp + ppd_off;
    }
}
