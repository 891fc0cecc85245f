/*
 * Scores how closely this device matches a script's device settings, with a maximum of 100. Each
 * argument is a semicolon-separated list that is compared with the device values from
 * getDevMsg.readDevMsg and with Ones.devWidth/devHeight. Resolution adds 60 for an exact match or
 * 30 for the same aspect ratio. Device name adds 20, brand adds 15 only after a name match, and
 * the third field adds 5.
 */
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
        int resolutionScore = 0;
        // Example on a 1080x2340 device: "720x1560;1080x2340" first gets 30, because 72000/1560
        // and 108000/2340 both truncate to 46. The loop then continues and reaches the exact
        // match, which sets 60 and stops.
        String[] resolutions = resolution.split(";");
        for (int j = 0; j < resolutions.length; j++) {
            if (resolutions[j].indexOf("x") != -1) {
                String[] items = resolutions[j].split("x");
                if (items.length == 2) {
                    if (Util.isAllNum(items[0]) && Util.isAllNum(items[1])) {
                        // When the device size is unknown (zero or negative), no resolution points
                        // are given.
                        if (Ones.devWidth > 0 && Ones.devHeight > 0) {
                            int width = Integer.parseInt(items[0]);
                            int height = Integer.parseInt(items[1]);
                            // Width and height may be given in either order, so portrait and
                            // landscape entries both count.
                            if ((width == Ones.devWidth && height == Ones.devHeight) || (width == Ones.devHeight && height == Ones.devWidth)) {
                                resolutionScore = 60;
                                break;
                            }
                            // After a ratio match, later entries are checked only for an exact
                            // match.
                            if (resolutionScore == 0) {
                                if (width * 100 / height == (Ones.devWidth * 100 / Ones.devHeight)
                                        || width * 100 / height == (Ones.devHeight * 100 / Ones.devWidth)) {
                                    resolutionScore = 30;
                                }
                            }
                        }
                    }
                }
            }
        }

        //型号      20
        int modelScore = 0;
        String[] models = deviceName.split(";");
        for (int j = 0; j < models.length; j++) {
            if (models[j].equals(name)) {
                modelScore = 20;
                break;
            }
        }

        //品牌      15
        int brandScore = 0;
        // Brand points depend on the name match, so a brand match alone scores nothing.
        if (modelScore > 0) {
            String[] brands = deviceBrand.split(";");
            for (int j = 0; j < brands.length; j++) {
                if (brands[j].equals(brand)) {
                    brandScore = 15;
                    break;
                }
            }
        }

        //系统版本      5
        int versionScore = 0;
        String[] versions = deviceType.split(";");
        for (int j = 0; j < versions.length; j++) {
            // The third list is compared with dev[2] from readDevMsg.
            if (versions[j].equals(model)) {
                versionScore = 5;
                break;
            }
        }

        // For example, an exact resolution with matching name and brand but no third-field match
        // gives 60+20+15 = 95.
        return resolutionScore + modelScore + brandScore + versionScore;
    }
}
