/*
 * Singleton resolver that queries configured DNS servers through a Qiniu DnsManager, then falls
 * back to the Android default. The config is set directly, enabled by openDns, or read as JSON
 * from preferences when none is held. Each change rebuilds the manager in initManager, and a
 * disabled config leaves it null. lookup returns the first IP as text or null. The OkHttp Dns from
 * getOkDns turns that IP into addresses and uses OkHttp's system lookup on any miss or error.
 * Config and manager are static, so all callers share them.
 */
package com.norvarel.framework.http.dns;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.Logger;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.http.napi.Dns;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public class QiNiuDNS implements Dns {

    /**
     * Preferences are read only while this is null, so a config given through setDnsConfigModel or
     * openDns wins. Setting null makes the next initManager read preferences again.
     */
    private static DNSConfigModel dnsConfigModel;
    private static DnsManager dnsManager;

    private static final okhttp3.Dns SYSTEM = okhttp3.Dns.SYSTEM;

    private static QiNiuDNS INSTANCE = null;

    private QiNiuDNS(Context context) {
        initManager(context);
    }

    public boolean isEnableDns() {
        if (dnsConfigModel == null) return false;
        return dnsConfigModel.useDNS;
    }

    public void openDns(Context context) {
        if (dnsConfigModel == null) {
            dnsConfigModel = new DNSConfigModel(true, null);
        } else {
            dnsConfigModel.useDNS = true;
        }

        // With no config, openDns creates an enabled one without servers, so initManager uses the
        // fixed fallback address. Otherwise it turns useDNS on in the existing config.
        initManager(context);
    }


    public void setDnsConfigModel(Context context, DNSConfigModel dnsConfigModel) {
        QiNiuDNS.dnsConfigModel = dnsConfigModel;
        initManager(context);
    }

    private void initManager(Context context) {
        try {

            if (dnsConfigModel == null) {
                String dnsConfig = (String) PreferenceUtil.getParam(context, "key_dns_configs", "");
                if (!TextUtils.isEmpty(dnsConfig)) {
                    dnsConfigModel = JSONUtils.toObj(dnsConfig, DNSConfigModel.class);
                }
                // Absent preferences or a null parse give a disabled config, so later calls do not
                // read preferences again.
                if (dnsConfigModel == null) {
                    dnsConfigModel = new DNSConfigModel(false, null);
                }
            }

            if (dnsConfigModel == null || !dnsConfigModel.useDNS) {
                dnsManager = null;
                return;
            }

            String[] dnsServer = dnsConfigModel.dnsServices;
            IResolver[] iResolvers;
            // Resolver order is the configured servers and then the Android default, so two
            // servers give an array of three.
            if (dnsServer != null && dnsServer.length > 0) {
                int serverLength = dnsServer.length;
                iResolvers = new IResolver[serverLength + 1];
                for (int i = 0; i < serverLength; i++) {
                    iResolvers[i] = new Resolver(InetAddress.getByName(dnsServer[i]));
                }
                iResolvers[serverLength] = AndroidDnsServer.defaultResolver();
            } else {
                // With no configured servers, one fixed address is queried before the Android
                // default.
                Resolver resolver = new Resolver(InetAddress.getByName("119.29.29.29"));
                iResolvers = new IResolver[]{resolver, AndroidDnsServer.defaultResolver()};
            }

            dnsManager = new DnsManager(NetworkInfo.normal, iResolvers);
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(App.get(), e);
        }
    }

    public static QiNiuDNS getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (QiNiuDNS.class) {
                if (INSTANCE == null) {
                    INSTANCE = new QiNiuDNS(context);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public String lookup(String host) {
        if (TextUtils.isEmpty(host)) {
            Logger.e("lookup failed: host is empty.");
            return null;
        }

        if (dnsManager == null) return null;

        String[] ips = null;
        try {
            ips = dnsManager.query(host);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (ips == null || ips.length == 0) {
            Logger.e("buildIpHostRequest: query ip failed." + host);
            return null;
        }

        // Only the first answer is used, and the remaining addresses are dropped.
        String ip = ips[0];
        if (TextUtils.isEmpty(ip)) return null;

        return ip;
    }

    private okhttp3.Dns okDns = new okhttp3.Dns() {
        @Override
        public List<InetAddress> lookup(String host) throws UnknownHostException {
            try {
                if (TextUtils.isEmpty(host)) {
                    Logger.e("lookup failed: host is empty.");
                    return SYSTEM.lookup(host);
                }

                if (dnsManager == null) return SYSTEM.lookup(host);

                String[] ips = dnsManager.query(host);
                if (ips == null || ips.length == 0) {
                    Logger.e("buildIpHostRequest: query ip failed." + host);
                    return SYSTEM.lookup(host);
                }

                String ip = ips[0];
                if (TextUtils.isEmpty(ip)) return SYSTEM.lookup(host);

                // getAllByName on an IP literal yields that address without another name lookup.
                List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
                Logger.v("inetAddresses:" + inetAddresses);
                return inetAddresses;
            } catch (Exception e) {
                e.printStackTrace();
                return SYSTEM.lookup(host);
            }
        }
    };

    public okhttp3.Dns getOkDns() {
        return okDns;
    }
}
