/*
 * Base for tasks that hold two layout items, set together by setDisplays and cleared together by
 * release; subclasses supply duplicate, isActive and handle, and may override onEnter, which does
 * nothing here.
 */
package unnamed;

/**
 * Helper class for implementation of the states.
 * This is base class for a set of two views.
 */
public abstract class StateBase
    implements Task
{
   
    private LayoutItem first;
    private LayoutItem second;
     
    public final void setDisplays(LayoutItem one, LayoutItem two)
    {
        first = one;
        second = two;
        // Container items are invalidated when assigned so they are laid out again; other items
        // and nulls are stored as given.
        if(one != null && one instanceof Container)
            ((Container)one).invalidate();
        if(two != null && two instanceof Container)
            ((Container)two).invalidate();
    }
     
    public void onEnter()
    {
    }
    
    public final LayoutItem getSecond()
    {
        return second;
    }
    
    public final LayoutItem getFirst()
    {
        return first;
    }
    
    public void release()
    {
        first = null;
        second = null;
        // Both references are dropped before System.gc so the items can be reclaimed.
        System.gc();
    } 
    
    public abstract StateBase duplicate();
    public abstract boolean isActive();
    public abstract void handle(DrawContext drawcontext);
}
