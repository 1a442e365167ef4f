/*
 * Shows the About screen: the app version, a support group number, user agreement and privacy
 * pages, an update check, the cache size with a clear action, and test entries that start hidden.
 * initViews binds the views and the cache controls. initData then loads the saved ParameterConfig,
 * fills in the version and group number, and sets up OkDownload for update downloads. Clicks land
 * in onClick, which dispatches by view id and reports several of them through CountUtil. Tapping
 * the version five times within a second replaces its text with the channel and build number.
 */
package com.account.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.R;
import com.lzy.okserver.OkDownload;
import com.qualavel.adlib.adtest.view.AdTestSelectActivity;

import common.ConvertApp;
import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.download.update.CheckUpdateListener;
import common.support.download.update.UpdateManager;
import common.support.download.update.VersionData;
import common.support.model.config.ParameterConfig;
import common.support.route.ARouterManager;
import common.support.swienvironment.BaseUrlManagerActivity;
import common.support.utils.AppModule;
import common.support.utils.CacheUtil;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.DeviceUtils;
import common.support.utils.SPUtils;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;
import common.support.widget.dialog.PublicDialogUtils;

@Route(path = "/account/setting/about")
public class AboutActivity extends BaseActivity {
    private TextView versionTv;
    private RelativeLayout doCopy;
    private RelativeLayout mailCopyLayout;
    private TextView tvQQNum;
    private TextView tvMailCopy;
    long[] mHits = null;
    /**
     * Holds timestamps of the last five version taps; it is created on the first tap and reset to
     * null after the gesture fires.
     */
    long[] mVersionHits = null;
    /**
     * Read once in initData. When no config has been saved it stays null, so the group number
     * keeps its layout text and the join row only counts the click.
     */
    private ParameterConfig parameterConfig;
    private LinearLayout userAgreementLayout;
    private LinearLayout policyLayout;
    private LinearLayout updateVersion;
    private LinearLayout switchEnvironment;
    private ImageView about_ivLogo;
    private TextView tvEnvironmentLabel;
    private boolean isShowSwitchEnvironment;
    private LinearLayout llAdTest;
    private TextView tvCacheSize;
    private LinearLayout clearCache;

    @Override
    public int getContentView() {
        return R.layout.activity_aboutus;
    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public void titleBarRightClick() {

    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public void initViews() {
        // Finds the views and wires their clicks, most of which go to this activity's onClick.
        versionTv = findViewById(R.id.versionTv);
        doCopy = findViewById(R.id.doCopy);
        mailCopyLayout = findViewById(R.id.layout_mail_copy);
        tvQQNum = findViewById(R.id.tvQQNum);
        tvMailCopy = findViewById(R.id.txt_mail_copy);
        tvEnvironmentLabel = findViewById(R.id.tvEnvironmentLabel);
        about_ivLogo = findViewById(R.id.about_ivLogo);
        tvMailCopy.setOnClickListener(this);
        doCopy.setOnClickListener(this);
        userAgreementLayout = findViewById(R.id.userAgreementLayout);
        policyLayout = findViewById(R.id.policyLayout);
        updateVersion = findViewById(R.id.updateVersion);
        switchEnvironment = findViewById(R.id.switchEnvironment);
        // this::onClick reaches the same onClick that the other rows reach through plain this.
        switchEnvironment.setOnClickListener(this::onClick);
        userAgreementLayout.setOnClickListener(this);
        policyLayout.setOnClickListener(this);
        updateVersion.setOnClickListener(this);
        tvCacheSize = findViewById(R.id.cacheSizeText);
        // The size is computed here and again after clearing, so the text follows each change.
        tvCacheSize.setText(CacheUtil.getTotalCacheSizeString(getApplicationContext()));
        clearCache = findViewById(R.id.clearCache);
        clearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = "删除提示";
                String commitStr = "确认";
                String cancelStr = "取消";
                String content = "你确定删除所有缓存?";
                // The first handler belongs to the cancel button and only closes the dialog. The
                // second clears the cache, closes the dialog, recomputes the size and confirms
                // with a toast.
                PublicDialogUtils.getInstance().showTwoButtonAlertDialog(title, content, AboutActivity.this, cancelStr, commitStr, view12 -> {
                    PublicDialogUtils.getInstance().dismissDialog();
                }, view1 -> {
                    CacheUtil.clearAllCache(getApplicationContext());
                    PublicDialogUtils.getInstance().dismissDialog();
                    tvCacheSize.setText(CacheUtil.getTotalCacheSizeString(getApplicationContext()));
                    ToastUtils.showToast(AboutActivity.this, "删除成功");
                });
            }
        });
        llAdTest = findViewById(R.id.ll_ad_test);
        llAdTest.setOnClickListener(this);
        isShowSwitchEnvironment = (boolean) SPUtils.get(BaseApp.getContext(), "IS_DEV_MODE", false);
        switchEnvironment.setVisibility(View.GONE);
        llAdTest.setVisibility(View.GONE);
        // The label embeds the same fixed build number that clickRelease5Times joins to the
        // channel.
        tvEnvironmentLabel.setText(String.format("一键切换环境[build-%s]", 2009221203));
        // ConvertApp.isFastApp() chooses between two logos, and the same flag chooses the
        // agreement and privacy pages in onClick.
        about_ivLogo.setImageResource(ConvertApp.isFastApp() ? R.mipmap.fastapp_ic_logo : R.mipmap.mainapp_icon_launcher);

        CountUtil.doShow(BaseApp.getContext(), 1, 528);
    }

    @Override
    public void initData() {
        setTitleText("关于");
        // Cached here for onClick and not reloaded while the screen stays open.
        parameterConfig = ConfigUtils.getConfig();
        String versionName = DeviceUtils.getVersionName(this);
        versionTv.setText("V" + versionName);
        if (parameterConfig != null) {
            tvQQNum.setText(parameterConfig.qqGroupNum);
        }
        versionTv.setOnClickListener(this);
        // Points OkDownload at the app's APK storage directory and sets its thread pool to five
        // core threads, so update downloads started from this screen use them.
        OkDownload.getInstance().setFolder(AppModule.getStorageDirectory_apk(this));
        OkDownload.getInstance().getThreadPool().setCorePoolSize(5);
    }

    private void click5Times() {
        if (mHits == null) {
            mHits = new long[5];
        }
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - mHits[0] <= 1000) {
            mHits = null;
            isShowSwitchEnvironment = true;
            SPUtils.put(BaseApp.getContext(), "IS_DEV_MODE", true);
            switchEnvironment.setVisibility(View.VISIBLE);
            llAdTest.setVisibility(View.VISIBLE);
            ToastUtils.showCustomToast(BaseApp.getContext(), "测试模式已开启", Gravity.CENTER);
        }
    }

    /**
     * Detects five taps within one second using a sliding window of the last five tap times.
     */
    private void clickRelease5Times() {
        if (mVersionHits == null) {
            mVersionHits = new long[5];
        }
        // Shifts the window one slot left, dropping the oldest tap, so the newest tap always lands
        // in the last slot.
        System.arraycopy(mVersionHits, 1, mVersionHits, 0, mVersionHits.length - 1);
        mVersionHits[mVersionHits.length - 1] = SystemClock.uptimeMillis();
        // Fires when the oldest of the last five taps is at most 1000 ms old. For example, taps at
        // 0, 250, 500, 750 and 900 ms leave mVersionHits[0] at 0, and 900 - 0 = 900 ≤ 1000, so the
        // text changes. Before five taps, the unfilled slots hold 0, so the gap equals the device
        // uptime, which is over 1000 ms once the device has been up more than a second.
        if (SystemClock.uptimeMillis() - mVersionHits[0] <= 1000) {
            // Dropping the array means the next trigger needs five fresh taps.
            mVersionHits = null;
            // Joins the channel (passed through StringUtils.noNull) and the build number with an
            // underscore.
            String version = StringUtils.noNull(StringUtils.getChannel(this)) + "_" + 2009221203;
            versionTv.setText(version);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, and then the id is matched below.
        super.onClick(v);
        int vid = v.getId();
        if (vid == R.id.doCopy) {
            // Without a saved config no join is attempted, but the click is still counted.
            if (parameterConfig != null) {
                joinQQGroup(parameterConfig.qqGroupKey);
            }
            CountUtil.doClick(BaseApp.getContext(), 1, 474);
        } else if (vid == R.id.txt_mail_copy) {
            // Copies the account_emoji_email string resource through StringUtils.copy.
            StringUtils.copy(getString(R.string.account_emoji_email), this);
            CountUtil.doClick(this, 1, 225);
        } else if (vid == R.id.userAgreementLayout) {
            String url = "";
            // ConvertApp.isFastApp() alone decides which page opens, and the page opens in the
            // task web view under the given title.
            if (ConvertApp.isFastApp()){
                url = "https://static.app.example/wap/prod/0131/speed_user_android.html";
            }else {
                url = "https://assets.app.example/wap/prod/0131/quuser.html";
            }
            ARouterManager.gotoTaskWebViewActivity(this, url, "用户协议");
            CountUtil.doClick(this, 1, 475);
        } else if (vid == R.id.policyLayout) {
            String url = "";
            if (ConvertApp.isFastApp()){
                url = "https://static.app.example/wap/prod/0131/speed_privacy_android.html";
            }else {
                url = "https://assets.app.example/wap/prod/0131/quprivacy.html";
            }
            ARouterManager.gotoTaskWebViewActivity(this, url, "隐私策略");
            CountUtil.doClick(this, 1, 476);
        } else if (vid == R.id.versionTv) {
            clickRelease5Times();
        } else if (vid == R.id.updateVersion) {
            // A null VersionData counts as already up to date; otherwise dealUpdateData decides
            // from hasUpdate. A failed check shows the server message.
            UpdateManager.getInstance().checkUpdate(AboutActivity.this, new CheckUpdateListener() {
                @Override
                public void onSuccess(boolean hasUpdate, VersionData obj) {
                    if (obj == null) {
                        ToastUtils.showCustomToast(AboutActivity.this, "已经是最新版本");
                    } else {
                        dealUpdateData(obj, hasUpdate);
                    }
                }

                @Override
                public void onFail(int statusCode, String message, Object obj) {
                    //checkupdate fail
                    ToastUtils.showCustomToast(AboutActivity.this, message);
                }
            });
        } else if (vid == R.id.switchEnvironment) { // 一键切换环境
            startActivity(new Intent(this, BaseUrlManagerActivity.class));
        } else if (vid == R.id.ll_ad_test) {
            startActivity(new Intent(this, AdTestSelectActivity.class));
        }
    }

    /**
     * Shows the update dialog only when hasUpdate is true, so data arriving with hasUpdate false
     * still gives the up-to-date toast. The dialog gets null as its third argument.
     */
    private void dealUpdateData(VersionData data, boolean hasUpdate) {
        if (!hasUpdate) {
            //已经是最新版本
            ToastUtils.showCustomToast(AboutActivity.this, "已经是最新版本");
            return;
        }
        UpdateManager.getInstance().showUpdateDialog(this, data, null);
    }

    /**
     * Builds an intent with only its data set, a URI ending in a URL-encoded group link with key
     * appended unencoded, and starts it. Returns true once startActivity returns and false if it
     * throws, as it does when no installed app handles the URI. A null key becomes the text
     * "null". onClick ignores the result.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }
}
