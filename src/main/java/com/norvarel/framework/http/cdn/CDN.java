package com.norvarel.framework.http.cdn;

/**
 * One CDN candidate for a host: requests for targetHost may go to sourceHost instead. The
 * candidates of a host are tried by weight, highest first; a failed one is not tried again.
 */
public class CDN implements Comparable<CDN> {
    private final String targetHost;
    private final String sourceHost;
    private int weight;
    private boolean failed;

    public CDN(String targetHost, String sourceHost, int weight) {
        this.targetHost = targetHost;
        this.sourceHost = sourceHost;
        this.weight = weight;
    }

    public String getTargetHost() {
        return targetHost;
    }

    public String getSourceHost() {
        return sourceHost;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public int compareTo(CDN other) {
        return Integer.compare(weight, other.weight);
    }

    /**
     * The same host pair is the same CDN, whatever its weight.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CDN)) {
            return false;
        }
        CDN c = (CDN) o;
        return String.valueOf(targetHost).equals(c.targetHost) && String.valueOf(sourceHost).equals(c.sourceHost);
    }

    @Override
    public int hashCode() {
        return String.valueOf(targetHost).hashCode() * 31 + String.valueOf(sourceHost).hashCode();
    }
}
