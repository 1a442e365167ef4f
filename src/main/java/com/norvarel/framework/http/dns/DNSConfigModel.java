package com.norvarel.framework.http.dns;

/**
 * Whether the HTTP DNS is used, and the DNS servers to ask (null for the default ones).
 */
public class DNSConfigModel {
    public boolean useDNS;
    public String[] dnsServices;

    public DNSConfigModel(boolean useDNS, String[] dnsServices) {
        this.useDNS = useDNS;
        this.dnsServices = dnsServices;
    }
}
