package common.support.share.bean;

/**
 * One entry of the sensitive-word list: the word in field "n".
 */
public class RubbishBean {

    private String n;

    public String getN() {
        return n;
    }
}
