package eu.dorridex.earth.event;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Firing this action calls every listener added here with this action, its command and its data.
 */
public class EnumAction <A,D> extends AbstractAction implements ActionInterface{
   private A command = null;
   private D data = null;
   private String iconName = null;
   private String textCode = null;
   
   
    public EnumAction(String name, String newIconName, A newCommand) {
        super(name);
        setIconName(newIconName);
        command = newCommand;
    }
  
    /**
     * The icon name and data stay null with this constructor.
     */
    public EnumAction(String name, A newCommand) {
        super(name);
        command = newCommand;
    }

    
    public EnumAction(String name, Icon icon, A newCommand) {
        super(name, icon);
        command = newCommand;
    }

    
    public EnumAction(Icon icon, A newCommand) {
        // Uses an empty name, not null.
        super("", icon);
        command = newCommand;
    }
      
    public EnumAction(String name, A newCommand, D newData) {
        super(name);
        command = newCommand;
        data = newData;
    }

     public EnumAction(String name, String newIconName, A newCommand, D newData) {
        super(name);
        setIconName(newIconName);
        command = newCommand;
        data = newData;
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
     * Gets any extra data to send with this event
     * @return the event data
     */    
        public D getData() {
        return data;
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
     * Sets any extra data to send with this event
     * @param data the event extra data
     */
    public void setData(D data) {
        this.data = data;
    }

    /**
     * Sets the event Icon
     * @param icon the enents icon
     */
     public void setIcon(Icon icon) {
        // Stored as the Swing SMALL_ICON value. It does not change the icon name.
        this.putValue(SMALL_ICON, icon);
    }
    
       
    private ArrayList<EnumActionListener<A,D> > listenerList = new ArrayList<EnumActionListener<A,D> >();
  
    /**
     * Adds a listener to this event.
     * @param newEnumActionListener adds an Event listener
     */
    public void addEnumActionListener(EnumActionListener<A,D> newEnumActionListener)  {
        // Removing and then adding keeps each listener in the list once, compared by equals, and
        // moves a re-added listener to the end.
        listenerList.remove(newEnumActionListener);
        listenerList.add(newEnumActionListener);
    }
    
    
    /**
     * Removes an event listener to this event.
     * @param oldEnumActionListener Removes an Event Listener
     */
    public void removeEnumActionListener(EnumActionListener<A,D> oldEnumActionListener)  {
        listenerList.remove(oldEnumActionListener);
    }
    
     
    /**
     * Sends the event to all listeners
     */
    protected  void sendEvent() {
        // The size is read on every pass, so a listener added during dispatch is also called, and
        // a removal can cause the next listener to be skipped.
        for (int i = 0; i <  listenerList.size(); i++) {
           // Command and data are read when the event is sent, so setters change all later events.
           listenerList.get(i).handleAction(this, command, data);
            
        }
    }
   
}
