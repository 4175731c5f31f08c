/*
 * Checks that actions and threads deliver events to their listeners in order. EnumAction passes
 * its enum command and data on actionPerformed, and SimpleEnumAction passes its command alone.
 * AbstractFutureThread relays the progress, info and future events fired inside its run method.
 */
package eu.dorridex.earth.event;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import eu.dorridex.earth.threaded.AbstractFutureThread;

public class EventsTest {

  enum Command { OPEN, SAVE }

  @Test
  public void actionsPassTheirTypedCommandToListeners() {
    List<String> heard = new ArrayList<String>();
    EnumAction<Command, String> action = new EnumAction<Command, String>("Open", Command.OPEN, "file.txt");
    action.addEnumActionListener((source, command, data) -> heard.add(command + " " + data));
    // Data set after construction replaces file.txt, so the listener receives the current value.
    action.setData("other.txt");
    action.actionPerformed(new ActionEvent(this, 0, "x"));
    SimpleEnumAction<Command> simple = new SimpleEnumAction<Command>("Save", Command.SAVE);
    SimpleEnumActionListener<Command> listener = (source, command) -> heard.add(command.toString());
    simple.addSimpleEnumActionListener(listener);
    simple.actionPerformed(new ActionEvent(this, 0, "x"));
    // After removal the third actionPerformed reaches no listener, so SAVE is heard only once.
    simple.removeSimpleEnumActionListener(listener);
    simple.actionPerformed(new ActionEvent(this, 0, "x"));
    assertEquals("[OPEN other.txt, SAVE]", heard.toString());
  }

  @Test
  public void threadFiresProgressInfoAndFutureEvents() throws InterruptedException {
    // Filled on the worker thread; joining before the assert makes those writes visible to the
    // test thread.
    final List<String> heard = new ArrayList<String>();
    AbstractFutureThread<String> thread = new AbstractFutureThread<String>("work") {
      @Override
      public void run() {
        fireProgressEvent(new ProgressEvent(50, "half", this));
        fireInfoEvent(new InfoEvent<String>(this, "data", InfoEvent.InfoCatagory.READY));
        fireFutureEvent(new FutureEvent(this, FutureEvent.GenericCodes.OK));
      }
    };
    // Listeners are added before start, so no event can fire before they are in place.
    thread.addProgressEventListener(e -> heard.add("progress " + e.getProgress()));
    thread.addInfoEventListener(e -> heard.add("info " + e.getData() + " " + e.getInfoType()));
    thread.addFutureEventListener(e -> heard.add("future " + e.getCommand()));
    thread.start();
    thread.join();
    assertEquals("[progress 50, info data READY, future OK]", heard.toString());
  }
}
