package common.support.model.response;

/**
 * Upload credentials for the feedback images (the uploader reads the keys from UserUtils instead).
 */
public class OssData {
}
