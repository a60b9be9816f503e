/*
 * Adds no fields to GridEvent; its class name alone sets it apart in the XML type attribute.
 */
package ralderex.event;

/** Wydarzenie mówiące o tym, że zadanie rozpoczęło wykonywanie. */
public class EventRunning
  extends GridEvent
{
  public EventRunning()
  {
    super();
  }

  public EventRunning(String jobId, String taskId)
  {
    super(jobId, taskId);
  }

  /**
   * Output uses the same bracketed key=value layout as the other events.
   */
  @Override
  public String toString()
  {    
    StringBuilder sb = new StringBuilder(EventRunning.class.getName());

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
