package hj.fiction.free.util;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

import hj.fiction.free.MyConstant;

/**
 * Online switches that steer MainActivity. initRequest() fetches one JSON object from
 * MyConstant.PARAMETER_URL and keeps its text; the switches and texts wait for it, then read what
 * was last kept.
 * Nothing kept, a failed fetch or a missing key means switches off, no alert and no list.
 */
public class OnlineParameterRequest {

    private static final String SP_NAME = "OnlineParameter";
    private static final String SP_KEY = "json";
    private static String[] alertList;
    private final Context context;
    private CountDownLatch fetched = new CountDownLatch(0);

    public OnlineParameterRequest(Context context) {
        this.context = context.getApplicationContext();
        alertList = readAlertList(getParameters());
        fetched = new CountDownLatch(1);
    }

    /** Fetches the parameters; a failed fetch keeps what was kept before. */
    public void initRequest() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(MyConstant.PARAMETER_URL).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            alertList = readAlertList(new JSONObject(text));
            SharedPrefUtils.writeStringToSP(context, SP_NAME, SP_KEY, text);
        } catch (Exception e) {
            Log.e("opr", "parameter request failed: " + e);
        }
        fetched.countDown();
    }

    private JSONObject getParameters() {
        try {
            fetched.await();
            return new JSONObject(SharedPrefUtils.readStringFromSP(context, SP_NAME, SP_KEY));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static String[] readAlertList(JSONObject parameters) {
        JSONArray array = parameters.optJSONArray("alertList");
        if (array == null) {
            return null;
        }
        String[] list = new String[array.length()];
        for (int i = 0; i < list.length; i++) {
            list[i] = array.optString(i);
        }
        return list;
    }

    /** 插屏广告 */
    public boolean splashADS() {
        return getParameters().optBoolean("splashADS");
    }

    /** 开屏广告 */
    public boolean SplashADSwitch() {
        return getParameters().optBoolean("SplashADSwitch");
    }

    public boolean LeadingInSwitch() {
        return getParameters().optBoolean("LeadingInSwitch");
    }

    public boolean AlertSwitch() {
        return getParameters().optBoolean("AlertSwitch");
    }

    public boolean isEvaluateAlert() {
        return getParameters().optBoolean("isEvaluateAlert");
    }

    /** Home2Activity when on, HomeActivity when off. */
    public boolean novelControl() {
        return getParameters().optBoolean("novelControl");
    }

    /** The whole alert: message|cancel|confirm or message|cancel|confirm|uri. */
    public String getAlert() {
        return getParameters().optString("alert");
    }

    /** The alert's message, the part before the first "|". */
    public String getAlertText() {
        return getAlert().split("\\|")[0];
    }

    public static String[] getAlertList() {
        return alertList;
    }
}
