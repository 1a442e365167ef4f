package common.support.share.bean;

/**
 * One entry of the sensitive-word list; n is the word.
 */
public class RubbishBean {
    private String n;

    public String getN() {
        return n;
    }
}
