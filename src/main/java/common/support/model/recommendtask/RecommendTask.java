package common.support.model.recommendtask;

/**
 * One task recommended after signing up.
 */
public class RecommendTask {
}
