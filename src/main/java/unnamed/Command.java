/*
 * Menu action with a label, an optional icon and a numeric id. Screens switch on getId in their
 * execute handlers to choose the action. Two commands are equal when their classes, labels and ids
 * all match.
 */
package unnamed;

public class Command implements CommandListener {

    private Icon icon;
    private String label;
    // command id
    private int id;
    // enable state
    private boolean enabled = true;

    public Command(String label) {
        this.label = label;
    }

    public Command(String label, Icon icon) {
        this.label = label;
        this.icon = icon;
    }

    public Command(String label, int id) {
        this.label = label;
        this.id = id;
    }

    public final int getId() {
        return id;
    }

    public final String getLabel() {
        return label;
    }

    public final Icon getIcon() {
        return icon;
    }

    public String toString() {
        return label;
    }

    public boolean equals(Object o) {
        if ((o != null) && (o.getClass() == getClass()) && (this.label.equals(((Command) o).label)) && (((Command) o).id == this.id)) {
            return true;
        }
        return false;
    }

    /**
     * The hash uses only the class and the id, which equal commands share, so it agrees with
     * equals.
     */
    public int hashCode() {
        return (getClass().hashCode() + this.id);
    }

    /**
     * Does nothing here; a subclass can override it to act on the event.
     */
    public void execute(CommandEvent e){
        
    }

    final void disable(boolean mode) {
        enabled = false;
    }

    final boolean isEnabled() {
        return enabled;
    }
}
