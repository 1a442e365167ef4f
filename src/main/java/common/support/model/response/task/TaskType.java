/*
 * Groups three task type constants in a source-retention annotation, which is discarded at compile
 * time.
 */
package common.support.model.response.task;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TaskType
{
  public static final int POP_TASK_TYPE = 3;
  public static final int SCREEN_POP = 1;
  public static final int SCREEN_POP_FULL = 2;
}
