/*
 * Runs before the game and decides, from a stored flag, whether the user has agreed to the privacy
 * policy, starting BasePlayerActivity once agreement exists. Without agreement, check requires a
 * network. getPrivacyData then chains two requests and shows the agreement dialog through
 * showPrivacy, falling back to a no-network retry dialog on any failure. With agreement, it
 * fetches in the background and enters at once. Parsed texts go into DialogInfo statics and
 * privacyJson, which setSpannedString turns into links opening WebViewActivity. compareVersion
 * clears the stored agreement when the remote version rises.
 */
package com.dallania.privacy;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dallania.privacy.https_task.RequestPrivacyInfo;
import com.dallania.privacyagent.R;
import com.dallania.sdkbridge.BasePlayerActivity;
import com.dallania.util.NetStateUtil;
import com.dallania.util.SPUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasePrivacyActivity extends Activity {

    /**
     * Copy of the stored agreement flag as read by the last check. It is static, so every instance
     * shares it.
     */
    private static boolean isCheckPrivacy;
    /**
     * True only after parseConfig has succeeded on the remote or bundled config. While it is
     * false, showPrivacy falls back to the bundled file.
     */
    private boolean hasData;

    /**
     * Returns the instance last assigned in onCreate, or a newly constructed object if none has
     * been assigned yet.
     */
    public static synchronized BasePrivacyActivity getInstance() {
        if (mInstance == null) {
            mInstance = new BasePrivacyActivity();
        }
        return mInstance;
    }

    private String TAG = "privacy";
    /**
     * Preferences key for the agreement flag. Every read defaults to false, so a fresh install
     * counts as not agreed.
     */
    private String SP_PRIVACY = "sp_privacyV2";
    /**
     * Key for the last seen config version, stored as a string and read with the default "0".
     */
    private String CURRENT_VERSION = "current_version";
    private static BasePrivacyActivity mInstance;

    String groupUrl = "https://pages.sdk.example/SDKProtocols/Soulknight/group.json";
    /**
     * When non-empty, getPrivacyData copies it into groupUrl before requesting.
     */
    String urlParam = "";
    /**
     * Key looked up in the group map to choose channelName; see parseGroup.
     */
    String channelId = "4399_4399";
    /**
     * Selects the block of the config file that parseConfig reads.
     */
    String channelName;
    String configUrl;
    /**
     * Protocol entries from the config's assets array. Each entry has key and url fields, plus its
     * display name stored under the value of key.
     */
    JSONArray privacyJson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so the bars are hidden ahead of
        // super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        hideActionStatusBar();
        hideBottomStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity);
        // Assigned before check so that getInstance returns this activity while the requests run.
        mInstance = this;
        check();
    }

    public void check() {
        // 判断是否同意过隐私协议
        isCheckPrivacy = (boolean) SPUtil.get(this, SP_PRIVACY, false);
        if (!isCheckPrivacy) {
            // 检查网络
            if (NetStateUtil.checkNetworkType(this)==0) {
                // A result of 0 is treated as offline. Retrying from the dialog calls check again,
                // which re-reads both the flag and the network state.
                showNoNetWorkDialog(this);
            } else {
                // true makes the fetch end in the agreement dialog or, on any failure, the
                // no-network dialog.
                getPrivacyData(true);
            }
        } else {
            // 有网无网都不影响
            getPrivacyData(false);
            // The game is entered here alone: with needShowDialog false, a failed fetch only
            // clears hasData.
            enterActivity();
        }
    }

    /**
     * Reuses the privacy dialog layout as a retry prompt. Exit finishes the activity and ends the
     * process; retry dismisses the dialog and reruns check.
     */
    public void showNoNetWorkDialog(Context context) {
        final PrivacyDialog dialog = new PrivacyDialog(context);
        TextView tv_note = dialog.findViewById(R.id.tv_note);
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        //设置可以滚动
        tv_privacy_tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = dialog.findViewById(R.id.btn_enter);
        tv_note.setText("注意");
        btn_exit.setText("退出");
        btn_enter.setText("重试");
        tv_privacy_tips.setText("网络异常，请确认网络连接。");
        dialog.show();
        // Sizing to content and centring are applied to the window after show.
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                System.exit(0);
            }
        });
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                check();
            }
        });
    }

    /**
     * Without parsed data, it loads the bundled config through setDefaultData, which calls back
     * into this method. Otherwise it builds the agreement dialog. For a user who has already
     * agreed, the same dialog becomes a revoke dialog: exit turns into cancel and enter into
     * disagree.
     */
    public void showPrivacy(Context context) {
        // One-element array so the click listener can change it. The first disagree click only
        // shows a warning; the second revokes.
        final boolean[] canExit = {false};

        if (!hasData) {
            setDefaultData(context);
        } else {
            final PrivacyDialog dialog = new PrivacyDialog(context);
            TextView tv_note = dialog.findViewById(R.id.tv_note);
            TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
            //设置可以滚动
            tv_privacy_tips.setMovementMethod(ScrollingMovementMethod.getInstance());
            TextView btn_exit = dialog.findViewById(R.id.btn_exit);
            TextView btn_enter = dialog.findViewById(R.id.btn_enter);
            tv_note.setText(DialogInfo.dialogTitle);
            btn_exit.setText(DialogInfo.exitButton);
            btn_enter.setText(DialogInfo.agreeButton);

            // Already agreed, so the buttons are relabelled and recoloured for the revoke flow
            // handled in the listeners below.
            if ((boolean) SPUtil.get(context, SP_PRIVACY, false)) {
                btn_exit.setText(DialogInfo.cancelButton);
                btn_exit.setTextColor(getResources().getColor(R.color.colorOrange));
                btn_enter.setText(DialogInfo.disagreeButton);
                btn_enter.setTextColor(getResources().getColor(R.color.colorGray));
            }
            dialog.show();
            String tipsText = DialogInfo.dialogDesc + "\n";
            SpannableString spannedString = setSpannedString(context, tipsText);
            tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
            // LinkMovementMethod replaces the scrolling method set earlier so that the
            // ClickableSpans receive taps. The transparent highlight hides the pressed colour.
            tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
            tv_privacy_tips.setText(spannedString);
            dialog.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);

            btn_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is re-read at click time. An agreed user just closes the dialog;
                    // anyone else has false stored and the process ended.
                    if ((boolean) SPUtil.get(BasePrivacyActivity.this, SP_PRIVACY, false)) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        SPUtil.put(BasePrivacyActivity.this, SP_PRIVACY, false);
                        finish();
                        System.exit(0);
                        Process.killProcess(Process.myPid());
                    }
                }
            });
            btn_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Agreed: a two-step revoke guarded by canExit. Not agreed: store the
                    // agreement and start the game.
                    if ((boolean) SPUtil.get(BasePrivacyActivity.this, SP_PRIVACY, false)) {
                        if (!canExit[0]) {
                            tv_note.setText("警告");
                            tv_note.setTextColor(getResources().getColor(R.color.colorRed));

                            tv_privacy_tips.setText("如您撤销同意《隐私政策》，将自动退出本游戏，待您再次同意《隐私政策》前，我们将不再收集、处理您的个人信息，是否确认执行撤回操作？");
                            btn_enter.setText("撤销并退出");
                            canExit[0] = true;
                        } else {
                            dialog.dismiss();
                            // Storing false sends the next launch down the not-agreed path in
                            // check.
                            SPUtil.put(BasePrivacyActivity.this, SP_PRIVACY, false);
                            finish();
                            System.exit(0);
                            Process.killProcess(Process.myPid());
                        }
                    } else {
                        dialog.dismiss();
                        // Stored before enterActivity so later checks take the already-agreed
                        // path.
                        SPUtil.put(BasePrivacyActivity.this, SP_PRIVACY, true);
                        // 执行跳转
                        enterActivity();
                    }
                }
            });
        }
    }

    /**
     * After the first call, finish makes isFinishing true, so a later call from check or the
     * dialog does not start the game a second time.
     */
    public void enterActivity() {
        if (!isFinishing()) {
            startActivity(new Intent(this, BasePlayerActivity.class));
            finish();
        }
    }

    public void getPrivacyData(final boolean needShowDialog) {
        if (!TextUtils.isEmpty(urlParam)) {
            groupUrl = urlParam;
        }
        // Two chained requests: the group file gives configUrl and the channel-to-name map, then
        // the config file gives the dialog texts. Every failure path either shows the no-network
        // dialog or, when needShowDialog is false (check has entered already), sets hasData false.
        RequestPrivacyInfo requestPrivacyInfo = new RequestPrivacyInfo() {
            @Override
            protected void onPostExecute(String responseData) {
                if (!TextUtils.isEmpty(responseData)) {
                    // parseGroup leaves configUrl untouched on a JSON error, so a value kept from
                    // an earlier call can still be used here.
                    parseGroup(responseData);
                    if (!TextUtils.isEmpty(configUrl)) {
                        // get config data
                        RequestPrivacyInfo requestPrivacyInfo = new RequestPrivacyInfo() {
                            @Override
                            protected void onPostExecute(String responseData) {
                                if (!TextUtils.isEmpty(responseData)) {
                                    if (parseConfig(responseData)) {
                                        // Set before showing so that showPrivacy builds the dialog
                                        // from the parsed texts instead of the bundled file.
                                        hasData = true;
                                        if (needShowDialog) {
                                            showPrivacy(BasePrivacyActivity.this);
                                        }
                                    } else {
                                        if (needShowDialog) {
                                            showNoNetWorkDialog(BasePrivacyActivity.this);
                                        } else {
                                            hasData = false;
                                        }
                                    }
                                } else {
                                    if (needShowDialog) {
                                        showNoNetWorkDialog(BasePrivacyActivity.this);
                                    } else {
                                        hasData = false;
                                    }
                                }
                            }
                        };
                        // The config request is started only from the group callback, so the group
                        // file is always handled before the config file.
                        requestPrivacyInfo.startRequestPrivacyTask(BasePrivacyActivity.this, configUrl);
                    } else {
                        // 如果读取configUrl失败
                        if (needShowDialog) {
                            showNoNetWorkDialog(BasePrivacyActivity.this);
                        } else {
                            hasData = false;
                        }
                    }
                } else {
                    if (needShowDialog) {
                        showNoNetWorkDialog(BasePrivacyActivity.this);
                    } else {
                        hasData = false;
                    }

                }

            }
        };
        requestPrivacyInfo.startRequestPrivacyTask(this, groupUrl);
    }

    /**
     * Reads configUrl and the channel map. Example: the group {"4399_4399":"x"} with the default
     * channelId gives channelName x. A missing key keeps any earlier channelName, and an empty
     * result becomes chilly. A JSON error stops parsing at that point; if it happens on the group
     * key, configUrl is already set but the chilly default is skipped.
     */
    private void parseGroup(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        JSONObject groupJson;
        try {
            groupJson = new JSONObject(response);
            configUrl = groupJson.getString("configUrl");
            JSONObject channelGroupJson = groupJson.getJSONObject("group");
            if (channelGroupJson.has(getChannelId())) {
                channelName = channelGroupJson.getString(getChannelId());
            }
            if (TextUtils.isEmpty(channelName)) {
                channelName = "chilly";
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Copies the channelName block's assets and texts into DialogInfo. It returns false for empty
     * text or any missing required key. Fields assigned before the failing key keep their new
     * values, because nothing is rolled back.
     */
    private boolean parseConfig(String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            JSONObject configJson = new JSONObject(response);
            JSONObject channelConfigJson = configJson.getJSONObject(channelName);

            if (channelConfigJson.has("version")) {
                String version = channelConfigJson.getString("version");
                // The version is checked before the texts are read, so a newer version resets the
                // agreement even if parsing fails afterwards.
                compareVersion(version);
            }
            DialogInfo.privacyJson = channelConfigJson.getJSONArray("assets");
            privacyJson = DialogInfo.privacyJson;
            DialogInfo.dialogTitle = channelConfigJson.getString("title");
            DialogInfo.dialogDesc = channelConfigJson.getString("text");
            DialogInfo.exitButton = channelConfigJson.getString("exitButton");
            DialogInfo.cancelButton = channelConfigJson.getString("cancelButton");
            DialogInfo.agreeButton = channelConfigJson.getString("agreeButton");
            DialogInfo.disagreeButton = channelConfigJson.getString("disagreeButton");
            return true;
        } catch (JSONException ignored) {
            return false;
        }
    }

    /**
     * When the stored value is still the default, the version is stored as is. Otherwise both
     * values are parsed as longs. Example: stored 3 and remote 5 clears the agreement flag and
     * stores 5, while a remote 3 or lower changes nothing. A non-numeric value makes
     * Long.parseLong throw NumberFormatException to the caller.
     */
    void compareVersion(String version) {
        if (SPUtil.get(BasePrivacyActivity.this, CURRENT_VERSION, "0").equals("0")) {
            SPUtil.put(BasePrivacyActivity.this, CURRENT_VERSION, version);
        } else {
            long storedVersion = Long.parseLong((String) SPUtil.get(BasePrivacyActivity.this, CURRENT_VERSION, "0"));
            long remoteVersion = Long.parseLong(version);
            if (storedVersion < remoteVersion) {
                if (version != null) {
                    SPUtil.put(BasePrivacyActivity.this, SP_PRIVACY, false);
                    SPUtil.put(BasePrivacyActivity.this, CURRENT_VERSION, version);
                }
            }
        }
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Marks the first occurrence of each protocol name from privacyJson blue, 16 dp and clickable;
     * a click opens WebViewActivity with that entry's name, url and key. Returns null for empty
     * text.
     */
    private SpannableString setSpannedString(Context context, final String tipsText) {
        if (TextUtils.isEmpty(tipsText)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(tipsText);

        for (int i = 0; i < privacyJson.length(); i++) {
            String protocolKey = "";
            String protocolName = "";
            String protocolUrl = "";
            try {
                protocolKey = privacyJson.getJSONObject(i).getString("key");
                // The display name sits under the key named by the entry's own key field, e.g.
                // {"key":"p","p":"Policy","url":...}. On a JSON error, the values not yet read
                // stay empty.
                protocolName = privacyJson.getJSONObject(i).getString(protocolKey);
                protocolUrl = privacyJson.getJSONObject(i).getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String finalName = protocolName;
            final String finalUrl = protocolUrl;
            final String finalKey = protocolKey;
            try {
                // If the name does not occur in the text, indexOf gives -1, setSpan throws, and
                // the catch skips this entry.
                int protocolIndex = tipsText.indexOf(finalName);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), protocolIndex, protocolIndex + finalName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(16, true), protocolIndex, protocolIndex + finalName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                //内层可点击字体
                ClickableSpan clickPart = new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        //跳转网页
                        Intent intent = new Intent(BasePrivacyActivity.this, WebViewActivity.class);
                        intent.putExtra("name", finalName);
                        intent.putExtra("url", finalUrl);
                        intent.putExtra("key", finalKey);
                        // An empty url shows a toast instead of opening the page.
                        if (TextUtils.isEmpty(finalUrl)) {
                            Toast.makeText(context, "网络异常，请切换网络重试", Toast.LENGTH_SHORT).show();
                        } else {
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        //字体不带下划线
                        ds.setUnderlineText(false);
                    }
                };
                spannableString.setSpan(clickPart, protocolIndex, protocolIndex + finalName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            } catch (Exception ignored) {
            }
        }
        return spannableString;
    }


    /**
     * Returns the JSON text of the entry whose key matches, the last one if several match, or an
     * empty string if none does.
     */
    public String getPrivacyJsonInfo(String key) throws JSONException {
        String result = "";
        for (int i = 0; i < privacyJson.length(); i++) {
            String protocolKey = privacyJson.getJSONObject(i).getString("key");
            if (protocolKey.equals(key)) {
                result = privacyJson.getJSONObject(i).toString();
            }
        }
        return result;
    }

    /**
     * Reads an asset line by line and joins the lines without separators. On an IOException, it
     * returns whatever was read before the error, possibly nothing.
     */
    public static String readLocalJson(Context context, String jsonName) {
        InputStream is;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            is = context.getResources().getAssets().open(jsonName);

            InputStreamReader streamReader = new InputStreamReader(is);

            BufferedReader reader = new BufferedReader(streamReader);

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            reader.close();
            streamReader.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Fallback when remote data is missing: selects the chilly block and parses the bundled
     * privacyConfig.json asset before showing the dialog again.
     */
    public void setDefaultData(Context context) {
        channelName = "chilly";
        hasData = parseConfig(readLocalJson(context, "privacyConfig.json"));
        showPrivacy(context);
    }

    /**
     * Sets the full-screen flag and hides the action bar. onCreate calls it before setContentView,
     * as window features require.
     */
    private void hideActionStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getActionBar() != null) {
            ActionBar actionBar = getActionBar();
            actionBar.hide();
        }
    }

    /**
     * 隐藏虚拟按键
     */
    protected void hideBottomStatusBar() {
        // Levels 12 to 18 can only hide the navigation bar. From KitKat on, immersive sticky keeps
        // both bars hidden and lets a swipe reveal them briefly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            View view = getWindow().getDecorView();

            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            View decorView = getWindow().getDecorView();

            // Hide the status bar.

            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;

            decorView.setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        }
    }
}
