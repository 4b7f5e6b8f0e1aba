/*
 * Button that shows a selection state drawn and measured by the current theme's renderer;
 * receiving focus selects it. The public constructor always gives an empty label.
 */
package unnamed;

public final class Radio extends Button {

    private boolean selected = false;

    private Radio(String label) {
        this(label, null);
    }

    public Radio() {
        this("");
    }

    private Radio(String label, Icon icon) {
        super(label, null);
    }

    public final String toString() {
        return "Radio Button " + this.getText();
    }

    protected final String getTypeName() {
        return "RadioButton";
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean val) {
        selected = val;
        // Repaints so the renderer shows the new state.
        repaint();
    }

    final void onFocus(){
        // Focus only selects and never deselects, so unselecting has to go through setSelected.
        if(!this.selected){
            this.setSelected(true);
        }
        super.onFocus();
    }

    public final void paint(DrawContext g) {
        Theme.getInstance().getRenderer().paintRadio(g, this);
    }

    protected final Dimension getPreferredSize() {
        return Theme.getInstance().getRenderer().measureRadio(this);
    }

    final void onResize() {
        super.onResize();
    }
}
