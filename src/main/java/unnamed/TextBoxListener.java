/*
 * Handles commands from the owner's text box. OK applies the entered text to its target, and any
 * command then drops the text box, stops the owner's lock waiter and queues a RefreshTask.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/** Obsluha prikazu textoveho pole */
final class TextBoxListener implements CommandListener {

    final DefaultPlayer owner;

    TextBoxListener(DefaultPlayer parent) {
        this.owner = parent;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Commands from other displayables are ignored.
        if (displayable == owner.text) {
            // ok
            if (command == DefaultPlayer.okCmd) {
                String text = owner.text.getString();
                Toolkit.applyText(owner.textTarget, text);
            }
            // dispose
            owner.text = null;
            // notify screen lock
            owner.lock.stop(true);
            // set display
            Toolkit.getInstance().callSerially(new RefreshTask(this));
        }
    }
}
