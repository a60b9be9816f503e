/*
 * Marks a task as queued and adds no fields to GridEvent; only the class name differs, and
 * GridEvent's XML type attribute carries that name.
 */
package ralderex.event;

public class EventQueued
  extends GridEvent
{
  public EventQueued()
  {
    super();
  }

  /**
   * The error is passed as null explicitly, so hasError returns false.
   */
  public EventQueued(String jobId, String taskId)
  {
    super(jobId, taskId, null);
  }

  public EventQueued(String jobId, String taskId, String error)
  {
    super(jobId, taskId, error);
  }

  @Override
  public String toString()
  {    
    StringBuilder sb = new StringBuilder(EventQueued.class.getName());

    sb.append("[");

    sb.append("jobId=");
    sb.append(getJobId());

    sb.append(";taskId=");
    sb.append(getTaskId());

    sb.append(";error=");
    sb.append(getError());

    sb.append("]");

    return sb.toString();
  }
}
