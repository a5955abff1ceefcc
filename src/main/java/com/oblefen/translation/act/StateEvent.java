/*
 * Immutable holder for one int state, constructible only within this package.
 */
package com.oblefen.translation.act;

public class StateEvent {
    private int state;

    StateEvent(int state){
         this.state = state;
    }

    public int getState() {
        return state;
    }
}
