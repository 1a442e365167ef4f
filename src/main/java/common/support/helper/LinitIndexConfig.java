package common.support.helper;

import common.support.model.config.IndexConfig;

/**
 * Callback that receives an IndexConfig, or null after a failed fetch.
 */
public interface LinitIndexConfig {
    void onIndexConfig(IndexConfig indexConfig);
}
