/*
 * Base event carrying a job id, a task id and an optional error, with conversion to and from XML
 * through XOM. toXMLElement writes a gridEvent element whose type attribute is the runtime class
 * name, and adds the EventFinished fields when this is one. fromXMLElement reads that type back to
 * pick the subclass, then fills in the shared attributes. fromXML parses a string first and
 * returns null on parse failure, while fromXMLElement returns null for an unknown type.
 */
package ralderex.event;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import nu.xom.Attribute;
import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;

import org.xml.sax.XMLReader;

public class GridEvent {
  private String jobId, taskId, error;

  public GridEvent() {
    super();
  }

  public GridEvent(String jobId, String taskId) {
    this.jobId = jobId;
    this.taskId = taskId;
  }

  public GridEvent(String jobId, String taskId, String error) {
    this.jobId = jobId;
    this.taskId = taskId;
    this.error = error;
  }

  public void setJobId(String jobId) {
    this.jobId = jobId;
  }

  public String getJobId() {
    return jobId;
  }

  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  public String getTaskId() {
    return taskId;
  }

  /**
   * An empty string still counts as an error here, but toXMLElement drops it, so it reads back as
   * no error.
   */
  public boolean hasError() {
    if (error != null) {
      return true;
    }
    return false;
  }

  public void setError(String error) {
    this.error = error;
  }

  public String getError() {
    return error;
  }

  public Element toXMLElement() {
    Element geElement = new Element("gridEvent");
    geElement.addAttribute(new Attribute("type", this.getClass().getName()));

    // Null and empty ids are left out alike, so an event with jobId "" comes back from
    // fromXMLElement with jobId null.
    if (jobId != null && jobId.length() > 0) {
      geElement.addAttribute(new Attribute("jobId", jobId));
    }

    if (taskId != null && taskId.length() > 0) {
      geElement.addAttribute(new Attribute("taskId", taskId));
    }

    if (error != null && error.length() > 0) {
      geElement.addAttribute(new Attribute("error", error));
    }

    // For EventFinished all three timing attributes are always written, zeros included; a freshly
    // built EventFinished gives endTime="0" startTime="0" exitStatus="-1000".
    if (this instanceof EventFinished) {
      EventFinished ef = (EventFinished)this;
      geElement.addAttribute(new Attribute("endTime",
        Long.toString(ef.getFinishTime())));
      geElement.addAttribute(new Attribute("startTime",
        Long.toString(ef.getStartTime())));
      geElement.addAttribute(new Attribute("exitStatus",
        Integer.toString(ef.getExitStatus())));
    }    
    
    return geElement;
  }

  public String toXML() {
    Document doc = new Document(toXMLElement());
    
    return doc.toXML();    
  }

  public static GridEvent fromXMLElement(Element geElement) {
    String str = null;
    GridEvent ge = null;

    str = geElement.getAttributeValue("type");
    // The type must match a listed class name exactly; any other subclass name yields null.
    if (str.equals(EventFinished.class.getName())) {
      ge = new EventFinished();

      // Missing attributes leave the defaults set by the no-argument constructor.
      str = geElement.getAttributeValue("endTime");
      if (str != null) {
        ((EventFinished)ge).setFinishTime(Long.parseLong(str));
      }
      str = geElement.getAttributeValue("startTime");
      if (str != null) {
        ((EventFinished)ge).setStartTime(Long.parseLong(str));
      }
      str = geElement.getAttributeValue("exitStatus");
      if (str != null) {
        ((EventFinished)ge).setExitStatus(Integer.parseInt(str));
      }      
    }
    else if (str.equals(EventQueued.class.getName())) {
      ge = new EventQueued();
    }
    else if (str.equals(EventRunning.class.getName())) {
      ge = new EventRunning();
    }    
    else if (str.equals(GridEvent.class.getName())) {
      ge = new GridEvent();
    }
    else {
      return null;
    }

    // Shared attributes are applied after the subclass is chosen, so each branch above only needs
    // to create the instance.
    str = geElement.getAttributeValue("jobId");
    if (str != null) {
      ge.setJobId(str);
    }

    str = geElement.getAttributeValue("taskId");
    if (str != null) {
      ge.setTaskId(str);
    }

    str = geElement.getAttributeValue("error");
    if (str != null) {
      ge.setError(str);
    }   

    return ge;
  }

  /**
   * Any exception while building the parser or parsing, including malformed XML, is caught and
   * yields null.
   */
  public static GridEvent fromXML(String xml) {
    StringReader sr = new StringReader(xml);
    Document doc = null;

    try {
      // parser without external entity or external DTD resolution; the Builder turns external
      // entities on, so the features are set after it is made
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      XMLReader reader = factory.newSAXParser().getXMLReader();
      Builder builder = new Builder(reader);
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      doc = builder.build(sr);
    } catch (Exception ex) {
      return null;
    }

    return fromXMLElement(doc.getRootElement());
  }
}
