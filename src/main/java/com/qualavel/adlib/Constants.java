package com.qualavel.adlib;

/**
 * Extra keys of the ad screens: the action (gold task type) that opened them and the task they
 * serve.
 */
public final class Constants {
    /**
     * int: the gold task type, which decides the coin request and what follows the ad.
     */
    public static final String POP_PAGE_ACTION = "pop_page_action";
    /**
     * TaskInfo (Serializable): the ad position, ticket and counts of the task.
     */
    public static final String TASK_INFO = "task_info";

    private Constants() {
    }
}
