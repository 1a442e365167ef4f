package common.support.net;

/**
 * Result of an expression/emotion request: success with the parsed response, fial [sic] with
 * the failure (a message or the response).
 */
public interface IGetResultListener {
    void success(Object object);

    void fial(Object object);
}
