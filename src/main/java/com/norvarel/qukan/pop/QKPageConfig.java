package com.norvarel.qukan.pop;

/**
 * The pages dialogs are shown on: an activity that is a TargetView names its own page; any other
 * activity counts as the global page.
 */
public class QKPageConfig {

    /**
     * A page on which pooled dialogs may show.
     */
    public interface TargetView {
    }

    /**
     * Any page that does not name itself.
     */
    public static class GlobalPage implements TargetView {
    }
}
