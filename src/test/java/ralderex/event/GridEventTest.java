/*
 * Checks the grid event classes through their public API: accessors and defaults, the attributes
 * written by toXMLElement and toXML, reading events back with fromXML and fromXMLElement, and the
 * toString text. It also checks what reading does with bad input. Malformed documents and a type
 * naming a non-event class give null. A non-numeric time throws. An external entity must not
 * supply attribute values.
 */
package ralderex.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import nu.xom.Element;

import org.junit.Test;

public class GridEventTest {
  /**
   * Unclosed start tag. Tests append attributes and "/>" to it to build a finished event document,
   * and used alone it is malformed XML.
   */
  private static final String FINISHED = "<gridEvent type=\"ralderex.event.EventFinished\"";

  @Test
  public void queuedEventHasErrorOnlyWhenOneIsGiven() {
    EventQueued failed = new EventQueued("j1", "t1", "no slot");
    assertTrue(failed.hasError());
    assertEquals("no slot", failed.getError());
    assertFalse(new EventQueued("j1", "t1").hasError());
  }

  @Test
  public void runningEventCarriesItsIds() {
    EventRunning running = new EventRunning("j1", "t1");
    assertEquals("j1", running.getJobId());
    assertEquals("t1", running.getTaskId());
  }

  @Test
  public void finishedEventCarriesTimesAndExitStatus() {
    EventFinished finished = new EventFinished("j1", "t1", 20L, 10L, 3);
    assertEquals(20L, finished.getFinishTime());
    assertEquals(10L, finished.getStartTime());
    assertEquals(3, finished.getExitStatus());
    // An event from the no-argument constructor reports -1000 as its exit status, which the tests
    // treat as unset.
    assertEquals(-1000, new EventFinished().getExitStatus());
  }

  @Test
  public void eventIsWrittenAsGridEventElement() {
    Element element = new EventFinished("j1", "t1", 20L, 10L, 3).toXMLElement();
    assertEquals("gridEvent", element.getLocalName());
    assertEquals("ralderex.event.EventFinished", element.getAttributeValue("type"));
    assertEquals("j1", element.getAttributeValue("jobId"));
    // The finish time is written under the attribute name endTime, not finishTime.
    assertEquals("20", element.getAttributeValue("endTime"));
    assertEquals("10", element.getAttributeValue("startTime"));
    assertEquals("3", element.getAttributeValue("exitStatus"));
    assertTrue(new EventRunning("j1", "t1").toXML().startsWith("<?xml version=\"1.0\"?>\n<gridEvent "));
  }

  @Test
  public void eventsAreReadBackFromXml() {
    EventQueued queued = (EventQueued)GridEvent.fromXML(new EventQueued("j1", "t1", "e").toXML());
    assertEquals("e", queued.getError());
    EventRunning running = (EventRunning)GridEvent.fromXMLElement(new EventRunning("j2", "t2").toXMLElement());
    assertEquals("j2", running.getJobId());
    assertEquals("t2", running.getTaskId());
    EventFinished finished = (EventFinished)GridEvent.fromXML(new EventFinished("j3", "t3", 20L, 10L, 3).toXML());
    assertEquals(20L, finished.getFinishTime());
    assertEquals(10L, finished.getStartTime());
    assertEquals(3, finished.getExitStatus());
  }

  @Test
  public void textFormListsEveryField() {
    assertEquals("ralderex.event.EventQueued[jobId=j1;taskId=t1;error=e]",
      new EventQueued("j1", "t1", "e").toString());
    assertEquals("ralderex.event.EventRunning[jobId=j1;taskId=t1;error=null]",
      new EventRunning("j1", "t1").toString());
    // This four-argument constructor takes no start time, so start_time prints as 0. Fields print
    // in the order jobId, taskId, error, then the subclass fields.
    assertEquals("ralderex.event.EventFinished[jobId=j1;taskId=t1;error=null;exit_status=3;start_time=0;finish_time=20]",
      new EventFinished("j1", "t1", 20L, 3).toString());
  }

  @Test
  public void unsetExitStatusIsWrittenAndKept() {
    assertEquals("-1000", new EventFinished().toXMLElement().getAttributeValue("exitStatus"));
    // There is no exitStatus attribute here, so reading keeps the unset value of -1000 rather than
    // 0.
    EventFinished read = (EventFinished)GridEvent.fromXML(FINISHED + " endTime=\"5\"/>");
    assertEquals(5L, read.getFinishTime());
    assertEquals(-1000, read.getExitStatus());
  }

  @Test
  public void emptyAndUnsetValuesAreLeftOut() {
    Element element = new EventQueued("", "", "").toXMLElement();
    // Empty strings count as unset and are not written, leaving a single attribute. Reading the
    // element back gives null ids, not empty strings.
    assertEquals(1, element.getAttributeCount());
    GridEvent read = GridEvent.fromXMLElement(element);
    assertNull(read.getJobId());
    assertNull(read.getTaskId());
    assertFalse(read.hasError());
    assertEquals(1, new EventRunning().toXMLElement().getAttributeCount());
  }

  @Test
  public void malformedXmlGivesNull() {
    assertNull(GridEvent.fromXML(FINISHED));
  }

  @Test
  public void baseEventIsReadBackAndOtherTypesGiveNull() {
    GridEvent read = GridEvent.fromXML(new GridEvent("j1", "t1").toXML());
    assertEquals(GridEvent.class, read.getClass());
    assertEquals("j1", read.getJobId());
    // A type attribute naming a class that is not a grid event yields null instead of an
    // exception.
    assertNull(GridEvent.fromXML("<gridEvent type=\"java.lang.String\" jobId=\"j1\"/>"));
  }

  @Test
  public void externalEntityIsNotRead() throws Exception {
    File entity = File.createTempFile("ext", ".ent");
    entity.deleteOnExit();
    Files.write(entity.toPath(), "<!ATTLIST gridEvent jobId CDATA \"leaked\">".getBytes("UTF-8"));
    // The internal subset loads a parameter entity from the temp file, which would give jobId a
    // default of "leaked" if the parser read it.
    GridEvent read = GridEvent.fromXML("<!DOCTYPE gridEvent [<!ENTITY % ext SYSTEM \""
      + entity.toURI() + "\"> %ext;]><gridEvent type=\"ralderex.event.EventQueued\"/>");
    // Passes whether the parser rejects the document outright or ignores the entity.
    assertTrue(read == null || read.getJobId() == null);
  }

  /**
   * Unlike malformed XML, a bad number is not turned into null and escapes from fromXML.
   */
  @Test(expected = NumberFormatException.class)
  public void nonNumericEndTimeThrows() {
    GridEvent.fromXML(FINISHED + " endTime=\"soon\"/>");
  }
}
