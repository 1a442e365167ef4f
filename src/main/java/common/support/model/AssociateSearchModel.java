/*
 * Serializable holder for a list of words and an integer states value.
 */
package common.support.model;

import java.io.Serializable;
import java.util.List;

public class AssociateSearchModel implements Serializable {

    public List<String> words;

    public int states;

}
