/*
 * Holds string constants, each equal to its own field name. As interface fields they are
 * implicitly public static final, so code that uses these keys in different places shares one
 * spelling.
 */
package com.zalrotia.adcommon.app;

public interface LiveBusConfig {
    String alipaySuccess = "alipaySuccess";
    String initSdkSuccess = "initSdkSuccess";
    String initSdk = "initSdk";
    String bgName = "bgName";
    String title = "title";
    String number = "number";
    String userNumber = "userNumber";
    String updateApp = "updateApp";
    String updateCommeorateModel = "updateCommeorateModel";
    String login = "login";
    String userData = "userData";
    String readData = "readData";
    String time = "time";
    String addMeunModel = "addMeunModel";
    String classMeunModel = "classMeunModel";
    String classMeunModelRename = "classMeunModelRename";
    String selectedFile="selectedFile";
    String deleteFile="deleteFile";
    String choseThem="choseThem";


}
