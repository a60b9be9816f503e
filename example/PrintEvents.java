import ralderex.event.EventFinished;
import ralderex.event.EventQueued;
import ralderex.event.EventRunning;
import ralderex.event.GridEvent;

/**
 * Prints what GridEvent.fromXML makes of each gridEvent XML document given as an argument. With no
 * arguments it writes one event of each kind as XML and prints the event read back from it.
 */
public class PrintEvents {
  public static void main(String[] args) {
    if (args.length == 0) {
      GridEvent[] events = {
        new EventQueued("job-1", "task-1"),
        new EventRunning("job-1", "task-1"),
        new EventFinished("job-1", "task-1", 1700000060000L, 1700000000000L, 0)
      };
      for (GridEvent event : events) {
        String xml = event.toXML();
        System.out.print(xml);
        System.out.println(GridEvent.fromXML(xml));
      }
      return;
    }

    for (String xml : args) {
      GridEvent event = GridEvent.fromXML(xml);
      if (event == null) {
        System.out.println("not a valid event: " + xml);
      } else {
        System.out.println(event);
      }
    }
  }
}
