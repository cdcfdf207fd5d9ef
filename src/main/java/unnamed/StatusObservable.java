/*
 * Process-wide observable that holds an int state starting at -2. Each new observer immediately
 * receives the current state, and setState broadcasts the new value to all observers.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

public class StatusObservable  extends Observable {

    public static final StatusObservable instance = new StatusObservable();
    public int state = -2;

    public static StatusObservable getInstance(){
        return instance;
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        if(null!=observer)
            observer.update(this,state);
    }

    public void setState(int state) {
        this.state = state;
        // setChanged must come first, or notifyObservers sends nothing.
        setChanged();
        notifyObservers(Integer.valueOf(state));
    }
}
