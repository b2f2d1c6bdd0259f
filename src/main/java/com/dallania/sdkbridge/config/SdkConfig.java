/*
 * Reads the asset distroConfig.bytes, decodes its ASCII text with CreptUtil.getDec, and parses the
 * result as JSON into the public game, distro and channel fields and the appParams object. One
 * shared instance is reached through getInstance. load fills it eagerly and throws on any read or
 * parse error, while the two preRead methods load it on demand when _configText is still null.
 * preReadChannelParam merges the account, pay, ad and special agent arrays from buildConfig into
 * one cached array. It then looks up a key in the sdkParams of the entry whose androidAgent
 * matches a given AndroidSdkType.
 */
package com.dallania.sdkbridge.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.dallania.sdkbridge.util.CreptUtil;
import com.dallania.sdkbridge.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfig {

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; it
     * holds no config until load or a preRead method runs.
     */
    public static SdkConfig getInstance() {
        if (_instance == null) {
            _instance = new SdkConfig();
        }
        return _instance;
    }

    private static SdkConfig _instance;

    public String gameId;
    public String distroId; //渠道id
    public String distroName; //渠道名称
    public String channelType; //渠道编号
    /**
     * Tag strings from buildConfig.tags, appended in array order by initConfig.
     */
    public ArrayList<String> tags = new ArrayList<>();

    /**
     * Decoded JSON text; null means the config has not been read yet, which is what the preRead
     * methods check before loading on demand.
     */
    String _configText;
    private JSONObject gameConfigJson;
    private JSONObject distroConfigJson;
    private JSONObject buildConfigJson;
    /**
     * Free-form key/value parameters from buildConfig.appParams, read by preReadParam.
     */
    public JSONObject appParams;

    private Map<String,String> tempMap = new HashMap<>();

    /**
     * Sizes the buffer with available() and fills it with one read call, then decodes and parses
     * the text; any IO or JSON error is rethrown unchecked, so a missing or malformed config fails
     * the caller.
     */
    public void load(Context context) {
        final AssetManager assetMgr = context.getAssets();
        try {
            InputStream stream = assetMgr.open("distroConfig.bytes");

            int size = stream.available();
            byte[] configBytes = new byte[size];
            stream.read(configBytes);
            stream.close();

            // The bytes are taken as ASCII before CreptUtil.getDec decodes them, and its output
            // must be JSON text for initConfig to parse.
            final String inputText = new String(configBytes, "ASCII");
            CreptUtil cu = new CreptUtil();
            _configText = cu.getDec(inputText);
            initConfig();
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Requires id, distro.id, distro.name and buildConfig's channelType, tags and appParams; a
     * missing one throws JSONException, and fields assigned before that point keep their new
     * values.
     */
    private void initConfig() throws JSONException {
        gameConfigJson = new JSONObject(_configText);
        gameId = gameConfigJson.getString("id");

        distroConfigJson = gameConfigJson.getJSONObject("distro");
        distroId = distroConfigJson.getString("id");
        distroName = distroConfigJson.getString("name");
        buildConfigJson = distroConfigJson.getJSONObject("buildConfig");
        channelType = buildConfigJson.getString("channelType");

        JSONArray tagsArr = buildConfigJson.getJSONArray("tags");
        for (int i = 0; i < tagsArr.length(); i++) {
            tags.add(tagsArr.getString(i));
        }

        appParams = buildConfigJson.getJSONObject("appParams");
    }

    /**
     * Works like load, but tries to open the asset up to three times, logs and rethrows the
     * IOException from the third failure, and declares its exceptions instead of wrapping them.
     */
    void readConfigJson(Context context) throws IOException, JSONException {
        final int MAX_TRY = 3;

        final AssetManager assetMgr = context.getAssets();
        InputStream stream = null;
        for (int i = 1; i <= MAX_TRY; i++) {
            try {
                stream = assetMgr.open("distroConfig.bytes");
                break;
            } catch (IOException e) {
                if (i == MAX_TRY) {
                    Log.e("Unity", "Failed to read config after " + MAX_TRY + " tries.");
                    throw e;
                }
            }
        }

        int size = stream.available();
        byte[] configBytes = new byte[size];
        stream.read(configBytes);
        stream.close();

        final String inputText = new String(configBytes, "ASCII");
        CreptUtil cu = new CreptUtil();
        _configText = cu.getDec(inputText);
        initConfig();
    }

    /**
     * Returns the appParams value for key, loading the config first if needed; gives "" when the
     * key is absent and null when loading or a JSON lookup fails.
     */
    public String preReadParam(String key, Context context) {
        try {
            if (_configText == null) {
                readConfigJson(context);
            }
            if (appParams.has(key)) {
                return appParams.getString(key);
            } else {
                return "";
            }
        } catch (JSONException e) {
            if (LogUtil.isShowLog) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * Cache of the merged agent configs; it is built by the first preReadChannelParam call that
     * finds it empty and reused after that.
     */
    JSONArray jsonArray = new JSONArray();
    /**
     * 读取渠道配置
     */
    public String preReadChannelParam(Context context, AndroidSdkType type, String key){
        // Stays "" when no agent entry matches type or when a JSON error occurs before a match.
        String configString = "";
        if (_configText == null) {
            try {
                readConfigJson(context);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            if(jsonArray.length() == 0){
                // All four agent groups are read as strings holding a JSON array and then parsed,
                // so an empty string yields an empty group.
                String accountConfigs = buildConfigJson.getString("accountAgentConfigs");
                String payConfigs = buildConfigJson.getString("payAgentConfigs");
                String adConfigs = buildConfigJson.getString("adAgentConfigs");
                String specialConfigs = buildConfigJson.getString("specialAgentConfigs");
                JSONArray accountConfigArr = stringToJSONArray(accountConfigs);
                JSONArray payConfigArr = stringToJSONArray(payConfigs);
                JSONArray adConfigArr = stringToJSONArray(adConfigs);
                JSONArray specialConfigArr = stringToJSONArray(specialConfigs);

                // Merged in account, pay, ad, special order; because the loop below keeps the last
                // match, a later group wins when two entries name the same agent.
                jsonArray = joinJSONArray(accountConfigArr, payConfigArr);
                jsonArray = joinJSONArray(jsonArray, adConfigArr);
                jsonArray = joinJSONArray(jsonArray, specialConfigArr);
            }

            // Each entry needs androidAgentInfo.androidAgent, and a matching entry needs sdkParams
            // with key, or JSONException ends the search and the value found so far is returned;
            // for example, type PingXXPay selects the entry whose androidAgent is "PingXXPay".
            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject agentJson = jsonArray.getJSONObject(i).getJSONObject("androidAgentInfo");
                String resultType = agentJson.getString("androidAgent");
                if(type.name().equals(resultType)){
                    JSONObject paramsJson = jsonArray.getJSONObject(i).getJSONObject("sdkParams");
                    configString =  paramsJson.getString(key);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return configString;
    }

    /**
     * Null or empty text gives an empty array; any other text must parse as a JSON array, or
     * JSONException is thrown.
     */
    public JSONArray stringToJSONArray(String str) throws JSONException{
        JSONArray array = new JSONArray();
        if(TextUtils.isEmpty(str)){
            return array;
        }
        else{
            return new JSONArray(str);
        }

    }

    /**
     * Joins the two arrays by concatenating their text and parsing it again. For example, from
     * [a,b] and to [c] give "[a,b,c]". Every element must be a JSONObject; any failure returns
     * an empty array.
     */
    public JSONArray joinJSONArray(JSONArray from, JSONArray to){
        StringBuffer sb = new StringBuffer();
        try{
            int length1 = from.length();
            for(int i = 0; i < length1; i++){
                JSONObject jsonObj1 = (JSONObject)from.get(i);
                if(i == length1 - 1){
                    sb.append(jsonObj1.toString());
                }
                else {
                    sb.append(jsonObj1.toString());
                    sb.append(",");
                }
            }

            int length2 = to.length();
            if(length1 > 0 && length2 > 0){
                // A comma goes between the two halves only when both have elements.
                sb.append(",");
            }
            for(int j = 0; j < length2; j++){
                JSONObject jsonObj2 = (JSONObject)to.get(j);
                if(j == length2 - 1){
                    sb.append(jsonObj2.toString());
                }
                else{
                    sb.append(jsonObj2.toString());
                    sb.append(",");
                }
            }
            // The brackets are added last so the joined elements parse as one array; when both
            // inputs are empty the text is just "[]".
            sb.insert(0, "[").append("]");
            return new JSONArray(sb.toString());
        }
        catch (Exception e){
            return new JSONArray();
        }
    }
}
