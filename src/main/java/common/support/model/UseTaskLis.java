package common.support.model;

/**
 * The user's task list, stored as JSON by UserUtils.saveUserTask.
 */
public class UseTaskLis {
}
