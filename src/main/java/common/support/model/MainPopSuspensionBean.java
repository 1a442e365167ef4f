package common.support.model;

/**
 * Answer of /appSuspension/config.
 */
public class MainPopSuspensionBean extends BaseResponse {
}
