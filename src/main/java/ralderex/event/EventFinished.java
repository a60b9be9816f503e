/*
 * Holds the outcome of a finished task: finish and start times and an exit status, beside the ids
 * and error kept by GridEvent. GridEvent's XML conversion reads and writes these through the
 * getters and setters.
 */
package ralderex.event;

public class EventFinished
extends GridEvent {
  private long finish_time;
  private long start_time;
  private int exit_status;

  public EventFinished() {
    super();
    finish_time = 0;
    // Exit status starts at -1000, so a bare instance built by GridEvent.fromXMLElement keeps that
    // value when the exitStatus attribute is absent.
    exit_status = -1000;
  }

  /**
   * start_time is not set here and stays at its default of 0.
   */
  public EventFinished(String jobId, String taskId, long endTime, int exitStatus) {
    super(jobId, taskId);
    finish_time = endTime;
    exit_status = exitStatus;
  }

  public EventFinished(String jobId, String taskId, long endTime, long startTime, int exitStatus) {
    super(jobId, taskId);
    finish_time = endTime;
    start_time = startTime;
    exit_status = exitStatus;
  }

  public void setFinishTime(long finishTime) {
    finish_time = finishTime;
  }

  public void setStartTime(long startTime) {
    start_time = startTime;
  }

  public void setExitStatus(int exitStatus) {
    exit_status = exitStatus;
  }

  public long getFinishTime() {
    return finish_time;
  }

  public long getStartTime() {
    return start_time;
  }

  public int getExitStatus() {
    return exit_status;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(EventFinished.class.getName());

    sb.append("[");

    sb.append("jobId=");
    sb.append(getJobId());

    sb.append(";taskId=");
    sb.append(getTaskId());

    sb.append(";error=");
    sb.append(getError());

    sb.append(";exit_status=");
    sb.append(exit_status);

    sb.append(";start_time=");
    sb.append(start_time);

    sb.append(";finish_time=");
    sb.append(finish_time);

    sb.append("]");

    return sb.toString();
  }
}
