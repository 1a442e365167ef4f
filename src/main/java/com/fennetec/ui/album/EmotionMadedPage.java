/*
 * Supplies the made-emotions tab: createPage builds the fragment with TYPE_MADED so it loads and
 * deletes the user's made emotions, and keeps it for getFragment.
 */
package com.fennetec.ui.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class EmotionMadedPage implements ICollectPageAction {

    private EmotionCollectFragment emotionCollectFragment;
    private String name = "我的原创";

    /**
     * Each call builds a new fragment and replaces the one kept.
     */
    @Override
    public Fragment createPage() {
        emotionCollectFragment = new EmotionCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EmotionCollectFragment.KEY_TYPE, EmotionCollectFragment.TYPE_MADED);
        emotionCollectFragment.setArguments(bundle);
        return emotionCollectFragment;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * A selected tab gets 16 text and shows the indicator; others get 14 and hide it.
     */
    @Override
    public void decorateBottomTab(CollectTabView collectTabView, boolean selected) {
        collectTabView.setTabText(name);
        collectTabView.setSelected(selected);
        collectTabView.setTabTextSize(selected? 16: 14);
        collectTabView.isShowIndicator(selected);
    }

    /**
     * Null until createPage has run.
     */
    @Override
    public Fragment getFragment() {
        return emotionCollectFragment;
    }
}
