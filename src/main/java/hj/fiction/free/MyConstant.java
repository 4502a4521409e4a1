/*
 * Static strings shared by the launch screen: the ad key, the analytics key and its channel, a
 * channel label and the parameter URL.
 */
package hj.fiction.free;

public class MyConstant {

    public static final String APP_PACKAGE = "hj.fiction.free";
    public static final String ADVIEW_KEY = "YOUR_ADVIEW_APP_KEY";
    public static final String UM_KEY = "YOUR_UMENG_APP_KEY"; //友盟
    public static final String UM_CHANNEL = "XiaoMiMarket";
    /**
     * MainActivity passes CHANNEL as the "channel" extra to WidgeActivity, and UM_CHANNEL only to
     * the analytics config.
     */
    public static final String CHANNEL = "小米";
    /**
     * Where OnlineParameterRequest fetches the switches: this machine.
     */
    public static final String PARAMETER_URL = "http://127.0.0.1:8765/parameters.json";

}
