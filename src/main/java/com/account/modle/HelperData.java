package com.account.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization succeeds only if the runtime class of the questions list is serializable too.
 */
public class HelperData implements Serializable {

    public String title;
    public List<Question> questions;

    public static class Question implements Serializable {
        public String question;
        public String answer;
    }
}
