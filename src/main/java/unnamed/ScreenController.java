/*
 * Base for screen controllers bound to a MainForm; subclasses must handle entering and leaving,
 * while pausing and resuming do nothing unless overridden.
 */
package unnamed;

public abstract class ScreenController {

    /** Instance okna */
    protected MainForm controller = null;

    public ScreenController(MainForm display) {
        // init variables
        this.controller = display;
    }

    public abstract void onEnter();
    
    public abstract void onExit();
    
    public void onPause(){}
    
    public void onResume(){}
}
