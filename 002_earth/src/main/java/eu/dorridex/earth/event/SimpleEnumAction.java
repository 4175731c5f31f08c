package eu.dorridex.earth.event;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Like EnumAction but without extra data, so listeners get only the source and the command.
 */
public class SimpleEnumAction <A> extends AbstractAction implements ActionInterface {
   private A command = null;
   private String iconName = null;
   private String textCode = null;
   
    public SimpleEnumAction(String name, String newIconName, A newCommand) {
        super(name);
        setIconName(newIconName);
        command = newCommand;
    }
  
    public SimpleEnumAction(String name, A newCommand) {
        super(name);
        command = newCommand;
    }

    
    public SimpleEnumAction(String name, Icon icon, A newCommand) {
        super(name, icon);
        command = newCommand;
    }

    
    public SimpleEnumAction(Icon icon, A newCommand) {
        // Uses an empty name, not null.
        super("", icon);
        command = newCommand;
    }
      
  
    @Override
    public void actionPerformed(ActionEvent newActionEvent) {
        sendEvent();
    }

    
    /**
     * Gets the event command
     * @return the event command
     */    
    public A getCommand() {
        return command;
    }

    @Override
    public String getIconName() {
        return iconName;
    }

    @Override
    public String getTextCode() {
        return textCode;
    }
    
    /**
     * Sets the event command  
     * @param newCommand sets the event command
     */

    public void setCommand(A newCommand) {
        this.command = newCommand;
    }
    
              
    public void setIconName(String newIconName) {
        iconName = newIconName;
    }

    public void setTextCode(String textCode) {
        this.textCode = textCode;
    }
  
    /**
     * Sets the event Icon
     * @param icon the enents icon
     */
    public void setIcon(Icon icon) {
        // Stored as the Swing SMALL_ICON value. It does not change the icon name.
        this.putValue(SMALL_ICON, icon);
    }
  
       
    private ArrayList<SimpleEnumActionListener<A> > listenerList = new ArrayList<SimpleEnumActionListener<A> >();
   
    /**
     * Adds a Listener to this this object
     * @param newSimpleEnumActionListener the listerner to add
     */
    public void addSimpleEnumActionListener(SimpleEnumActionListener<A> newSimpleEnumActionListener)  {
        // Removing and then adding keeps each listener once, compared by equals, and moves a
        // re-added listener to the end.
        listenerList.remove(newSimpleEnumActionListener);
        listenerList.add(newSimpleEnumActionListener);
    }
    
    
    /**
     * removes any listener for thos object
     * @param oldSimpleEnumActionListener The listener to remove
     */
    public void removeSimpleEnumActionListener(SimpleEnumActionListener<A> oldSimpleEnumActionListener)  {
        listenerList.remove(oldSimpleEnumActionListener);
    }
    
        
    /**
     * sends the event to all listerers
     */
    protected  void sendEvent() {
        // The size is read on every pass, so a listener added during dispatch is also called, and
        // a removal can cause the next listener to be skipped.
        for (int i = 0; i <  listenerList.size(); i++) {
           listenerList.get(i).handleAction(this, command);
            
        }
    }
}
